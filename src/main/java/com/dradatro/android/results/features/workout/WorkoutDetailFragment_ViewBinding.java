/*
 * Fills a WorkoutDetailFragment's recycler, start button and renew-premium container fields from
 * its root view and routes start-button clicks to onStartWorkoutClicked. unbind clears those
 * fields and the listener, and a second unbind throws because target is already null.
 */
package com.dradatro.android.results.features.workout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public class WorkoutDetailFragment_ViewBinding implements Unbinder {
    public WorkoutDetailFragment target;
    public View viewStartButton;

    @UiThread
    public WorkoutDetailFragment_ViewBinding(final WorkoutDetailFragment workoutDetailFragment, View view) {
        this.target = workoutDetailFragment;
        workoutDetailFragment.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
        // One view lookup serves both the startButton field and the click handler; the cast to
        // RtButton throws if the layout uses another view type there.
        View findRequiredView = Utils.findRequiredView(view, R.id.workout_start_button, "field 'startButton' and method 'onStartWorkoutClicked'");
        workoutDetailFragment.startButton = (RtButton) Utils.castView(findRequiredView, R.id.workout_start_button, "field 'startButton'", RtButton.class);
        this.viewStartButton = findRequiredView;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap yields a
        // single onStartWorkoutClicked call.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                workoutDetailFragment.onStartWorkoutClicked();
            }
        });
        workoutDetailFragment.renewPremiumContainer = Utils.findRequiredView(view, R.id.renew_premium, "field 'renewPremiumContainer'");
    }

    @CallSuper
    public void unbind() {
        WorkoutDetailFragment workoutDetailFragment = this.target;
        if (workoutDetailFragment != null) {
            this.target = null;
            workoutDetailFragment.recyclerView = null;
            workoutDetailFragment.startButton = null;
            workoutDetailFragment.renewPremiumContainer = null;
            // The listener is removed through the kept view reference because the fragment's own
            // startButton field was already nulled above.
            this.viewStartButton.setOnClickListener(null);
            this.viewStartButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
