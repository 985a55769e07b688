package com.dradatro.android.network.workouts.domain

/**
 * Domain model for a CoachingCue.
 */
data class NetworkCoachingCue(
    val text: String
)
