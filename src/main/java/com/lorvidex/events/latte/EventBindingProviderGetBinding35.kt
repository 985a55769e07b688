/*
 * Emits the reservation's voucher status value once. When the reservation or its status is null,
 * it emits UNAVAILABLE's value instead.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.VoucherStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding35 {
    suspend operator fun invoke(eventModel: EventModel): Flow<String> {
        return flowOf((eventModel.eventReservationModel?.voucherStatus ?: VoucherStatus.UNAVAILABLE).value)
    }
}
