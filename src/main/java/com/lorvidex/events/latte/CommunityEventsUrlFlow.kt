/*
 * Emits the community events link once, or null when the event has no links.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.communityEventsUrlFlow() = flowOf(eventLinks?.communityEvents)
