/*
 * Workout phases, whose declaration order fixes each constant's ordinal().
 */
package com.dradatro.android.results.modules.workout;

public enum WorkoutState {
    PRE_WARMUP, WARMUP, PRE_WORKOUT, WORKOUT, END, PRE_AUTO_WORKOUT, AUTO_WORKOUT, AUTO_WORKOUT_END
}
