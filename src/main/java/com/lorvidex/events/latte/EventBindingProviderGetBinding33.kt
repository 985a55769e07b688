/*
 * Emits true when the reservation time is at or before now; a missing reservation or a missing
 * time gives false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

suspend fun EventBindingProvider.reservationTimeReachedFlow(model: EventModel, now: Date): Flow<Boolean> = flowOf(model.eventReservationModel?.timeUtc?.let { reservationTime -> reservationTime <= now } ?: false)
