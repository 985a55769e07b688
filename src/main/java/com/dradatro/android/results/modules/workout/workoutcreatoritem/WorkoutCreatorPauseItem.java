/*
 * Pause entry for created workouts that passes its exercise and quantity straight to PauseItem and
 * adds no behavior.
 */
package com.dradatro.android.results.modules.workout.workoutcreatoritem;

import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;

public class WorkoutCreatorPauseItem extends PauseItem {

    public WorkoutCreatorPauseItem(ExercisePojo exercisePojo, int quantity) {
        super(exercisePojo, quantity);
    }

}
