/*
 * Fetches one page of events on the IO dispatcher, sized by config.pageSize, and maps each one to
 * an EventModel.
 */
package com.dradatro.android.globalevents

import com.lorvidex.events.mapping.EventMapper
import com.lorvidex.events.model.EventModel
import com.dradatro.android.globalevents.di.Locator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RtGlobalEvents {

    /**
     * Must be assigned before getEvents runs, because reading it unset throws.
     */
    internal lateinit var config: GlobalEventsConfig

    suspend fun getEvents(): List<EventModel> = withContext(Dispatchers.IO) {
        Locator
            .eventsService
            .getEvents(config.pageSize, null, null)
            .embedded
            .events
            .map(EventMapper::mapEvent)
    }

}
