/*
 * Declares three operations: finishing, giving an exercise id, and accepting a remaining-seconds
 * count.
 */
package com.dradatro.android.results.features.workout.items;

public interface TimedWorkoutItem {
    void finish();

    String getExerciseId();

    void setRemainingSeconds(int remainingSeconds);
}
