/*
 * Produces a flow with exactly one element: the reservation end date from getEndDate, or null when
 * the event has no reservation model.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.getEndDate
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

internal class ReservationEndDateCopyLambda : suspend (EventModel) -> Flow<Date?> {
    override suspend fun invoke(value: EventModel): Flow<Date?> {
        return flowOf(
            value.eventReservationModel?.getEndDate(),
        )
    }
}
