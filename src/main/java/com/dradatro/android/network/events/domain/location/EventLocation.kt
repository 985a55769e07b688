package com.dradatro.android.network.events.domain.location

/**
 * The location of an event as the (parcelable) event domain objects keep it.
 */
typealias EventLocation = com.dradatro.android.events.domain.entities.location.EventLocation
