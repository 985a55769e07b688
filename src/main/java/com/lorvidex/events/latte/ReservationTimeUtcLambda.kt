/*
 * Produces a one-element flow holding the reservation's timeUtc as stored, or null when the event
 * has no reservation model.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

internal class ReservationTimeUtcLambda : suspend (EventModel) -> Flow<Date?> {
    override suspend fun invoke(value: EventModel): Flow<Date?> {
        return flowOf(
            value.eventReservationModel?.timeUtc,
        )
    }
}
