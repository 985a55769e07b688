/*
 * Pairs an exercise id with its target repetition count and target duration.
 */
package com.dradatro.android.network.workouts.domain

data class WorkoutExercise(
    val id: String,
    val targetRepetitions: Int,
    val targetDuration: Int
)
