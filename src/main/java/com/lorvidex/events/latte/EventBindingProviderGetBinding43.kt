/*
 * Emits the event's minEntryFee once as a non-null Int, with no conversion or range check.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding43 {
    suspend operator fun invoke(eventModel: EventModel): Flow<Int> {
        return flowOf(eventModel.minEntryFee)
    }
}
