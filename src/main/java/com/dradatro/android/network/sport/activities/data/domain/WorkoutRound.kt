/*
 * A round is an ordered list of exercises and pauses.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class WorkoutRound(
    val sets: List<WorkoutExercise>
)
