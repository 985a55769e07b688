/*
 * Binds eleven view fields of a WorkoutSummaryFragment from one root view and attaches a single
 * click listener whose handler takes no argument. The constructor must run on the main thread
 * before the fragment reads those fields, and unbind reverses both steps once; a second call
 * throws because target is then null.
 */
package com.dradatro.android.results.features.workout.afterworkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

/**
 * Fills the summary fragment's header, exercise container and progress-pics card fields, and
 * connects the take-pic button to onGarriVikCardTakePicClicked.
 */
public class WorkoutSummaryFragment_ViewBinding implements Unbinder {
    public WorkoutSummaryFragment target;
    /**
     * The take-pic button has no fragment field, so this reference is the only one unbind can use
     * to remove its listener.
     */
    public View viewTakePic;

    @UiThread
    public WorkoutSummaryFragment_ViewBinding(final WorkoutSummaryFragment workoutSummaryFragment, View view) {
        this.target = workoutSummaryFragment;
        // Every lookup here is required and typed: a missing id or a view of the wrong class
        // throws, and the message uses the quoted field name.
        workoutSummaryFragment.exerciseContainer = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.llExercisesContainer, "field 'exerciseContainer'", ViewGroup.class);
        workoutSummaryFragment.headerTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvValueName, "field 'headerTitle'", TextView.class);
        workoutSummaryFragment.headerTrainingPlanName = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTrainingPlanName, "field 'headerTrainingPlanName'", TextView.class);
        workoutSummaryFragment.headerTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tvValueTime, "field 'headerTime'", TextView.class);
        workoutSummaryFragment.headerCalories = (TextView) Utils.findRequiredViewAsType(view, R.id.tvValueCalories, "field 'headerCalories'", TextView.class);
        workoutSummaryFragment.headerDurationIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivDurationIcon, "field 'headerDurationIcon'", ImageView.class);
        // ppCardContainer is bound as a plain View, so its layout element can be of any view type.
        workoutSummaryFragment.ppCardContainer = Utils.findRequiredView(view, R.id.clGarriVikCardContainer, "field 'ppCardContainer'");
        workoutSummaryFragment.ppCardTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvGarriVikCardTitle, "field 'ppCardTitle'", TextView.class);
        workoutSummaryFragment.ppCardMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tvGarriVikCardMessage, "field 'ppCardMessage'", TextView.class);
        workoutSummaryFragment.beforeImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.beforeImage, "field 'beforeImage'", ImageView.class);
        workoutSummaryFragment.afterImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.afterImage, "field 'afterImage'", ImageView.class);
        // The quoted text names only the handler, because no field receives this view.
        View findRequiredView = Utils.findRequiredView(view, R.id.button_take_pic, "method 'onGarriVikCardTakePicClicked'");
        this.viewTakePic = findRequiredView;
        // The anonymous listener captures the fragment, which keeps the fragment reachable from
        // the button until unbind clears the listener.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                workoutSummaryFragment.onGarriVikCardTakePicClicked();
            }
        });
    }

    @CallSuper
    public void unbind() {
        WorkoutSummaryFragment workoutSummaryFragment = this.target;
        if (workoutSummaryFragment != null) {
            // target is cleared before the fields, which is what makes the null check above reject
            // a second call.
            this.target = null;
            workoutSummaryFragment.exerciseContainer = null;
            workoutSummaryFragment.headerTitle = null;
            workoutSummaryFragment.headerTrainingPlanName = null;
            workoutSummaryFragment.headerTime = null;
            workoutSummaryFragment.headerCalories = null;
            workoutSummaryFragment.headerDurationIcon = null;
            workoutSummaryFragment.ppCardContainer = null;
            workoutSummaryFragment.ppCardTitle = null;
            workoutSummaryFragment.ppCardMessage = null;
            workoutSummaryFragment.beforeImage = null;
            workoutSummaryFragment.afterImage = null;
            // The listener is removed after the fields are nulled; the order between these groups
            // has no effect because neither step reads the other's state.
            this.viewTakePic.setOnClickListener(null);
            this.viewTakePic = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
