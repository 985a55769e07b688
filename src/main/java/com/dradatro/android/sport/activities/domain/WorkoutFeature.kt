/*
 * Pairs a workout with warm-up and stretching durations, both plain integers.
 */
package com.dradatro.android.sport.activities.domain

data class WorkoutFeature(
    val warmupDuration: Int,
    val workout: Workout,
    val stretchingDuration: Int
)
