/*
 * Wraps a workout with optional warm-up and stretching durations.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class WorkoutRoundsFeature(
    val warmupDuration: Int?,
    val workout: Workout,
    val stretchingDuration: Int?
)
