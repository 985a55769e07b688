/*
 * Describes a workout as one duration plus an ordered list of rounds.
 */
package com.dradatro.android.sport.activities.domain

data class Workout(val duration: Int, val rounds: List<WorkoutRound>)
