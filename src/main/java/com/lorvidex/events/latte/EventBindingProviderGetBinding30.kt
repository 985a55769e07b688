/*
 * Emits true when the event start is at or before the date, so an equal instant counts; a missing
 * start gives false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

suspend fun EventBindingProvider.eventStartedFlow(model: EventModel, date: Date): Flow<Boolean> = flowOf(model.eventStartDate?.let { eventDate -> eventDate <= date } ?: false)
