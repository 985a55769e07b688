/*
 * Time-based item whose auto-progress flag is always true; quantity is passed on as the duration.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

import com.dradatro.android.results.ExercisePojo;

public class AutoProgressItem extends TimeBasedItem implements WorkoutItem {

    public AutoProgressItem(ExercisePojo exercise, int quantity) {
        super(exercise, quantity, true);
    }

}
