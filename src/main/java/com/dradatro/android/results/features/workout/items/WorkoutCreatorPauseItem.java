/*
 * Specializes PauseItem with no added state, forwarding the exercise and plan day to it unchanged.
 */
package com.dradatro.android.results.features.workout.items;

import com.dradatro.android.results.features.workout.data.ExercisePojo;

public class WorkoutCreatorPauseItem extends PauseItem {
    public WorkoutCreatorPauseItem(ExercisePojo exercisePojo, int planDay) {
        super(exercisePojo, planDay);
    }
}
