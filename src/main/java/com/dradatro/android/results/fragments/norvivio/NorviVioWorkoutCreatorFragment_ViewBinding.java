/*
 * Connects the workout creator's call-to-action button to target.onCreateWorkout through a
 * debounced click listener, after the parent binding has bound its views. unbind detaches the
 * listener, drops the references and then delegates, throwing if it is called twice.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NorviVioWorkoutCreatorFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    private NorviVioWorkoutCreatorFragment target;

    private View createWorkoutView;

    @UiThread
    public NorviVioWorkoutCreatorFragment_ViewBinding(final NorviVioWorkoutCreatorFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the description string goes
        // into that error message.
        view = Utils.findRequiredView(source, R.id.fragment_premium_promotion_workout_creator_cta_button, "method 'onCreateWorkout'");
        createWorkoutView = view;
        // The debouncing listener suppresses rapid repeated clicks, so onCreateWorkout is not run
        // several times for one quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateWorkout();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener is removed before the reference is cleared, so the button no longer holds
        // the fragment through the anonymous listener.
        this.createWorkoutView.setOnClickListener(null);
        this.createWorkoutView = null;

        super.unbind();
    }
}
