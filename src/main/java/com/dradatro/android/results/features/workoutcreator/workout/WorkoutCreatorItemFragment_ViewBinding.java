/*
 * Binds the item fragment's views onto a WorkoutCreatorItemFragment once the parent binding has
 * bound its own. It clears part of them again on unbind. The lookups use plain findViewById, so an
 * id missing from the layout leaves its field null instead of failing.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.view.View;

import androidx.annotation.UiThread;

import com.dradatro.android.results.features.workout.items.fragments.AutoProgressItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R;

public class WorkoutCreatorItemFragment_ViewBinding extends AutoProgressItemFragment_ViewBinding {

    public WorkoutCreatorItemFragment target;

    @UiThread
    public WorkoutCreatorItemFragment_ViewBinding(WorkoutCreatorItemFragment target, View source) {
        super(target, source);

        this.target = target;
        target.root = source.findViewById(R.id.rootLayout);
        target.nextExerciseCaption = source.findViewById(R.id.caption);
        target.contentLayout = source.findViewById(R.id.itemLayout);
        target.basePlayIcon = source.findViewById(R.id.exercisePlayButton);
    }

    @Override
    public void unbind() {

        // unbind can succeed only once: the first call clears target, so any later call throws.
        WorkoutCreatorItemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Only contentLayout and basePlayIcon are reset here; root and nextExerciseCaption are
            // not touched by this method.
            target.contentLayout = null;
            target.basePlayIcon = null;

            super.unbind();
        }
    }
}
