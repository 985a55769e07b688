/*
 * Extends ExerciseItem with an autoProgress flag that the constructor sets and that stays public,
 * so callers can read or change it.
 */
package com.dradatro.android.results.features.workout.items;

import com.dradatro.android.results.features.workout.data.ExercisePojo;

public class TimeBasedItem extends ExerciseItem implements WorkoutItem {
    public boolean autoProgress;

    public TimeBasedItem(ExercisePojo exercisePojo, int planDay, boolean autoProgress) {
        super(exercisePojo, planDay);
        this.autoProgress = autoProgress;
    }
}
