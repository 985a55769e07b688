/*
 * Shared base for workout entries, holding an exercise, an integer quantity whose meaning each
 * subclass sets, such as repetitions or duration, and a last-of-set value, all with getters and
 * setters.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

import com.dradatro.android.results.ExercisePojo;

public abstract class ExerciseItem implements WorkoutItem {

    public ExercisePojo exercise;
    public int quantity;
    /**
     * -1 until setLastOfSet is called.
     */
    public int lastOfSet = -1;

    /**
     * Leaves exercise null and quantity 0 until the setters are called.
     */
    public ExerciseItem() {
    }

    public ExerciseItem(ExercisePojo exercise, int quantity) {
        this.exercise = exercise;
        this.quantity = quantity;
    }

    public ExercisePojo getExercise() {
        return exercise;
    }

    public int getLastOfSet() {
        return lastOfSet;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setExercise(ExercisePojo exercise) {
        this.exercise = exercise;
    }

    public void setLastOfSet(int lastOfSet) {
        this.lastOfSet = lastOfSet;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
