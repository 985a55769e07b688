package com.dradatro.android.abilities

/**
 * Tracking event to send to the APM service.
 */
internal data class AbilitiesTrackingEvent(
    val className: String,
    val codeLocation: String,
    val success: Boolean,
    val error: Throwable?
)
