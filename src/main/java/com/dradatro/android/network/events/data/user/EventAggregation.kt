package com.dradatro.android.network.events.data.user

/**
 * Mutable pair naming an aggregated attribute and its optional goal.
 */
data class EventAggregation(
    var attribute: String,
    var goal: Long?
)
