/*
 * Wraps an exercise and plan day in an ExerciseItem subtype, passing both straight to the base
 * constructor.
 */
package com.dradatro.android.results.features.workout.items;

import com.dradatro.android.results.features.workout.data.ExercisePojo;

public class RepetitionBasedItem extends ExerciseItem implements WorkoutItem {
    public RepetitionBasedItem(ExercisePojo exercisePojo, int planDay) {
        super(exercisePojo, planDay);
    }
}
