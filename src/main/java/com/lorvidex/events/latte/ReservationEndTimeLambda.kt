/*
 * Produces a one-element flow holding the reservation end time as a Date built from
 * getEndTimeMillis, or null when either the reservation or its end time is missing.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.getEndTimeMillis
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

internal class ReservationEndTimeLambda : suspend (EventModel) -> Flow<Date?> {
    override suspend fun invoke(value: EventModel): Flow<Date?> {
        return flowOf(
            value.eventReservationModel?.getEndTimeMillis()?.let { Date(it) },
        )
    }
}
