/*
 * Wraps an exercise and plan day as a Serializable ExerciseItem, passing those two values to the
 * base constructor.
 */
package com.dradatro.android.results.features.workout.items;

import com.dradatro.android.results.features.workout.data.ExercisePojo;

import java.io.Serializable;

public class WorkoutCreatorItem extends ExerciseItem implements WorkoutItem, Serializable {
    public WorkoutCreatorItem(ExercisePojo exercisePojo, int planDay, int height, boolean colorize) {
        super(exercisePojo, planDay);
    }
}
