/*
 * Binds the pause hint and swipe hint views onto a WorkoutCreatorPauseItemFragment after the
 * parent binding runs. On unbind it nulls both and then delegates to the parent.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.fragments.PauseItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R;

public class WorkoutCreatorPauseItemFragment_ViewBinding extends PauseItemFragment_ViewBinding {

    public WorkoutCreatorPauseItemFragment target;

    @UiThread
    public WorkoutCreatorPauseItemFragment_ViewBinding(WorkoutCreatorPauseItemFragment target, View source) {
        super(target, source);

        this.target = target;
        // Butter Knife's findRequiredView throws, naming the given field, when the id is absent
        // from the inflated layout.
        target.pauseItemHint = Utils.findRequiredView(source, R.id.pauseItemHint, "field 'pauseItemHint'");
        target.swipeHint = Utils.findRequiredView(source, R.id.swipeHint, "field 'swipeHint'");
    }

    @Override
    public void unbind() {

        WorkoutCreatorPauseItemFragment target = this.target;
        // The first unbind clears target, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.pauseItemHint = null;
            target.swipeHint = null;

            super.unbind();
        }
    }
}
