/*
 * Tracks one screen view, using the first event from the flow and taking the parent id from the
 * event's metadata, falling back to defaultParentId.
 */
package com.dradatro.android.globalevents.ui

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun EventsViewModel.handleScreenTracking(eventFlow: Flow<EventModel>) {
    val event = eventFlow.first()
    tracker.trackScreenView(
        eventId = eventId,
        eventTypeModel = event.type,
        uiSource = source,
        parentEventId = event.metadata["ui_parent_event_id"] as? String ?: defaultParentId
    )
}
