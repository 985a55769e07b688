/*
 * Holds a check-in position as floats, with longitude before latitude in the constructor, so
 * positional calls must keep that order.
 */
package com.dradatro.android.network.events.data.checkin

data class EventCheckinLocation(
    val longitude: Float,
    val latitude: Float
)
