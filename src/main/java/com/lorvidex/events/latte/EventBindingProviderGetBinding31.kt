/*
 * Emits true only when the event end is strictly before the date; an equal instant or a missing
 * end gives false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

suspend fun EventBindingProvider.eventEndedFlow(model: EventModel, date: Date): Flow<Boolean> = flowOf(model.eventEndDate?.let { eventEndDate -> eventEndDate < date } ?: false)
