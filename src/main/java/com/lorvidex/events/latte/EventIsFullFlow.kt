/*
 * Emits the model's full-event flag once as a single-value flow.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.eventIsFullFlow() = flowOf(eventIsFull)
