/*
 * Wraps an exercise and plan day as an ExerciseItem, adding nothing beyond the base constructor.
 */
package com.dradatro.android.results.features.workout.items;

import com.dradatro.android.results.features.workout.data.ExercisePojo;

public class PauseItem extends ExerciseItem implements WorkoutItem {
    public PauseItem(ExercisePojo exercisePojo, int planDay) {
        super(exercisePojo, planDay);
    }
}
