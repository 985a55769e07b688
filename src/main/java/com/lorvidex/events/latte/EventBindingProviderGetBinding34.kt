/*
 * Emits one Boolean saying whether the reservation's end time is strictly before the Date given at
 * construction. A missing reservation or end time yields false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.getEndTimeMillis
import com.lorvidex.events.model.EventModel
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding34(private val date: Date) {
    suspend operator fun invoke(eventModel: EventModel): Flow<Boolean> {
        val isPast = eventModel.eventReservationModel?.getEndTimeMillis()?.let {
            val eventDate = Date(it)
            eventDate < date
        } ?: false
        
        return flowOf(isPast)
    }
}
