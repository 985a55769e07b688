/*
 * Emits the event's id as a single value and then completes.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun EventBindingProvider.eventIdFlow(model: EventModel): Flow<Long> = flowOf(model.eventId)
