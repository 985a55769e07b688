package com.dradatro.android.network.events.domain

/**
 * An event over a distance (running events, races).
 */
sealed class DistanceEventRemote : EventRemote {
    abstract val distance: Float
}
