/*
 * Emits the event's state label once; it is computed at call time, not on collection.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.getStateLabel
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun EventBindingProvider.stateLabelFlow(model: EventModel): Flow<String> = flowOf(model.getStateLabel())
