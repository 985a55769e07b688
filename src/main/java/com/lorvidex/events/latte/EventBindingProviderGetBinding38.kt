/*
 * Emits whether the leave option is visible. Only a Won state supplies a value, its canLeave flag,
 * and every other state emits false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding38 {
    suspend operator fun invoke(eventModel: EventModel): Flow<Boolean> {
        val eventState = eventModel.eventStateModel
        val leaveVisibility = if (eventState is EventStateModel.Won) {
            eventState.canLeave
        } else false
        
        return flowOf(leaveVisibility)
    }
}
