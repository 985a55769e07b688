/*
 * Holds a saved workout position: total duration plus exercise, round and workout indices.
 */
package com.dradatro.android.results.features.workout.data

data class RestoredWorkoutData(
    val totalDuration: Int,
    val totalExerciseIndex: Int,
    val exerciseIndexInRound: Int,
    val roundIndex: Int,
    val workoutIndex: Int
)
