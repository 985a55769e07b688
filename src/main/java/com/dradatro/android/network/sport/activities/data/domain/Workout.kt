/*
 * Pairs an integer duration with an ordered list of rounds.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class Workout(
    val duration: Int,
    val rounds: List<WorkoutRound>
)
