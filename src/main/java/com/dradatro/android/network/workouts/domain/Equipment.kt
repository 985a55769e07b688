package com.dradatro.android.network.workouts.domain

/**
 * Domain model for an Equipment.
 */
data class Equipment(
    val id: String,
    val name: String,
    val locale: String
)
