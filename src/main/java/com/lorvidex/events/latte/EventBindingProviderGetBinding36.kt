/*
 * Emits the wire name of the voucher type once, or null when the reservation, voucher or type is
 * absent.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding36 {
    suspend operator fun invoke(eventModel: EventModel): Flow<String?> {
        return flowOf(
            eventModel.eventReservationModel?.voucher?.type?.wireName
        )
    }
}
