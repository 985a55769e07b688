/*
 * Converts events both ways between the domain and network types, rebuilding each event and its
 * nested owner field by field so neither type tree leaks into the other.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.EventsFeatureAttributes

/**
 * Unlike the equipment mapping, an empty event list gives attributes holding an empty list, not
 * null.
 */
fun EventsFeature.toAttributes() = EventsFeatureAttributes(events = events.map {
            EventsFeatureAttributes.Event(
                id = it.id,
                type = it.type,
                owner = EventsFeatureAttributes.Event.Owner(
                    id = it.owner.id,
                    type = it.owner.type
                )
            )
        })

/**
 * Event order is kept, since map preserves list order.
 */
internal fun EventsFeatureAttributes.toDomain() = EventsFeature(events = events.map {
            EventsFeature.Event(
                id = it.id,
                type = it.type,
                owner = EventsFeature.Event.Owner(
                    id = it.owner.id,
                    type = it.owner.type
                )
            )
        })
