package com.dradatro.android.network.events.domain.location

/**
 * The location of an event, as the event attributes read it.
 */
typealias EventLocation = com.dradatro.android.network.events.data.location.EventLocation
