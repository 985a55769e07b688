/*
 * Produces a flow with exactly one element: the reservation start date from parseStartDate, or
 * null when the event carries no reservation model.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.parseStartDate
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

internal class ReservationStartDateLambda : suspend (EventModel) -> Flow<Date?> {
    override suspend fun invoke(value: EventModel): Flow<Date?> {
        return flowOf(
            value.eventReservationModel?.parseStartDate(),
        )
    }
}
