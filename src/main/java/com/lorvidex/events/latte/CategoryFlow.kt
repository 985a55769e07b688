/*
 * Exposes the event's category value as a flow that emits it once.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.categoryFlow() = flowOf(category.value)
