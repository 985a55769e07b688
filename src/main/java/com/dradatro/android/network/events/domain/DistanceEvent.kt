/*
 * Sealed branch of Event for events that carry a distance value.
 */
package com.dradatro.android.network.events.domain

sealed class DistanceEvent : Event() {
    abstract val distance: Float
}
