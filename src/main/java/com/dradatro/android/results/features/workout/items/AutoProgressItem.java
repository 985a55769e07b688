/*
 * Defines a time-based workout item that always passes true as autoProgress to TimeBasedItem.
 */
package com.dradatro.android.results.features.workout.items;

import com.dradatro.android.results.features.workout.data.ExercisePojo;

public class AutoProgressItem extends TimeBasedItem implements WorkoutItem {
    public AutoProgressItem(ExercisePojo exercisePojo, int planDay) {
        super(exercisePojo, planDay, true);
    }
}
