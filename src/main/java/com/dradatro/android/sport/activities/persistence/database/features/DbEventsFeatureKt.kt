/*
 * Converts events features between stored and domain forms both ways, with the list converters
 * delegating each entry to the per-event converters below.
 */
@file:JvmName("DbEventsFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.EventsFeature

internal fun DbEventsFeature.toDomain(): EventsFeature =
        EventsFeature(events.map(DbEventsFeature.Event::toDomain))

internal fun EventsFeature.toLocal(): DbEventsFeature =
        DbEventsFeature(events.map { it.toLocal() })

/**
 * The owner is rebuilt field by field because stored and domain owners are distinct nested types,
 * so the owner cannot be passed through unchanged.
 */
internal fun DbEventsFeature.Event.toDomain(): EventsFeature.Event =
        EventsFeature.Event(
            id,
            type,
            EventsFeature.Event.Owner(
                owner.id,
                owner.type
            )
        )

internal fun EventsFeature.Event.toLocal(): DbEventsFeature.Event =
        DbEventsFeature.Event(
            id,
            type,
            DbEventsFeature.Event.Owner(
                owner.id,
                owner.type
            )
        )
