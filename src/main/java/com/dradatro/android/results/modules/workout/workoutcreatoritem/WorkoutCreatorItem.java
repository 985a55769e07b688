/*
 * Exercise entry for created workouts that adds a pause duration and a first-of-round flag to the
 * exercise and quantity that ExerciseItem keeps.
 */
package com.dradatro.android.results.modules.workout.workoutcreatoritem;

import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.io.Serializable;

public class WorkoutCreatorItem extends ExerciseItem implements WorkoutItem, Serializable {

    /**
     * The only added field with a setter, though both fields are public and can be written
     * directly.
     */
    public int pauseDuration;
    public boolean isFirstOfRound;

    public WorkoutCreatorItem(ExercisePojo exercise, int quantity, int pauseDuration, boolean isFirstOfRound) {
        super(exercise, quantity);
        this.pauseDuration = pauseDuration;
        this.isFirstOfRound = isFirstOfRound;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public boolean isFirstOfRound() {
        return isFirstOfRound;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }
}
