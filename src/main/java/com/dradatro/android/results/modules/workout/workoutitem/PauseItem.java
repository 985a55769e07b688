/*
 * ExerciseItem subtype for pauses that stores its quantity unchanged.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

import com.dradatro.android.results.ExercisePojo;

public class PauseItem extends ExerciseItem implements WorkoutItem {

    public PauseItem(ExercisePojo exercise, int quantity) {
        super(exercise, quantity);
    }

}
