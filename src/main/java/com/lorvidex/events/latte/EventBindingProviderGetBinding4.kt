/*
 * Emits the event's name as a one-value flow, or null when the name is absent.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding4 {
    suspend operator fun invoke(eventModel: EventModel): Flow<String?> {
        return flowOf(eventModel.name)
    }
}
