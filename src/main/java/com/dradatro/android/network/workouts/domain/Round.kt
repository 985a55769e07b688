/*
 * Wraps one round's WorkoutExercise entries in a single immutable list.
 */
package com.dradatro.android.network.workouts.domain

data class Round(
    val exercises: List<WorkoutExercise>
)
