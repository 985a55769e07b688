/*
 * Emits the reservation's invite share URL once, or null when there is no reservation or no URL.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding42 {
    suspend operator fun invoke(eventModel: EventModel): Flow<String?> {
        return flowOf(eventModel.eventReservationModel?.inviteShareURL)
    }
}
