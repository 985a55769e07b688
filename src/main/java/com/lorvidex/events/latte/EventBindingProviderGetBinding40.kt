/*
 * Emits the event's sourceId as a one-value flow, or null when it is absent.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding40 {
    suspend operator fun invoke(eventModel: EventModel): Flow<String?> {
        return flowOf(eventModel.sourceId)
    }
}
