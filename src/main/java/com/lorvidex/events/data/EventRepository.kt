/*
 * Gives a Flow of outcomes from one event's data store, optionally dispatching a Load action to it
 * first.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.EventModel
import com.lorvidex.latte.displays.LatteOutcome
import kotlinx.coroutines.flow.Flow

class EventRepository(private val eventDataStoreService: EventDataStoreServiceImpl) {

    internal val dataStoreService get() = eventDataStoreService

    fun observeEvent(eventId: Long, refresh: Boolean = false): Flow<LatteOutcome<EventModel>> = dataStoreService.getDataStore(
        eventId
    ).apply {
        // The Load is dispatched before outcomes is returned to the caller.
        if (refresh) {
            dispatch(EventAction.Load())
        }
    }.outcomes
}
