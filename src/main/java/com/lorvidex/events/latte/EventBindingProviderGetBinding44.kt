/*
 * Emits the event's maxEntryFee unchanged as a one-value flow that completes after that value.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding44 {
    suspend operator fun invoke(eventModel: EventModel): Flow<Int> {
        return flowOf(eventModel.maxEntryFee)
    }
}
