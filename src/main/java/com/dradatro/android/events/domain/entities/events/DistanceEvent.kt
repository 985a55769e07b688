/*
 * Declares an abstract Event subtype whose implementations must expose a Float distance.
 */
package com.dradatro.android.events.domain.entities.events

abstract class DistanceEvent : Event {
    abstract val distance: Float
}
