package com.dradatro.android.login.event.adjust

/**
 * Event containing the attribution data from adjust.
 */
data class AttributionChangedEvent(val attributionData: String)
