/*
 * Exercise item counted in repetitions, which are stored as the inherited quantity.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

import com.dradatro.android.results.ExercisePojo;

public class RepetitionBasedItem extends ExerciseItem implements WorkoutItem {

    public RepetitionBasedItem(ExercisePojo exercise, int repetitions) {
        super(exercise, repetitions);
    }

}
