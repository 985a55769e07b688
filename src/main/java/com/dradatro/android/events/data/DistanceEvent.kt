package com.dradatro.android.events.data

/**
 * A sport event that also reports a distance.
 */
interface DistanceEvent : SportEvent {
    val distance: Float
}
