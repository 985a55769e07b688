/*
 * Exposes the event's slug as a flow that emits it once.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.slugFlow() = flowOf(slug)
