/*
 * Domain list of events, each carrying an id, a type and an owner given by its own id and type;
 * the companion builds it from network attributes.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.EventsFeatureAttributes

data class EventsFeature(
    val events: List<Event>
) {
    data class Event(
        val id: String,
        val type: String,
        val owner: Owner
    ) {
        data class Owner(
            val id: String,
            val type: String
        )
    }

    companion object {
        internal fun fromAttributes(attributes: EventsFeatureAttributes): EventsFeature = attributes.toDomain()
    }
}
