/*
 * Exercise item measured by duration, which is stored as the inherited quantity, plus a flag for
 * automatic progression.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

import com.dradatro.android.results.ExercisePojo;

public class TimeBasedItem extends ExerciseItem implements WorkoutItem {

    public boolean isAutoProgress;

    public TimeBasedItem(ExercisePojo exercise, int duration, boolean isAutoProgress) {
        super(exercise, duration);

        this.isAutoProgress = isAutoProgress;
    }

    public boolean isAutoProgress() {
        return isAutoProgress;
    }
}
