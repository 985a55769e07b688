package com.dradatro.android.abilities

/**
 * Tracking attributes describing where an abilities call originates.
 */
data class AbilitiesTrackingAttributes(
    val className: String,
    val codeLocation: String
)
