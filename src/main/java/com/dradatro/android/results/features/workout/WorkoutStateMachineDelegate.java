/*
 * Contract with a single boolean query, hasNextExercise, that implementers answer for the workout
 * in progress.
 */
package com.dradatro.android.results.features.workout;

public interface WorkoutStateMachineDelegate {
    boolean hasNextExercise();
}
