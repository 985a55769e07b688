/*
 * Exposes the event's description as a flow that emits it once.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

internal class EventBindingProviderGetBinding6 {
  suspend operator fun invoke(it: EventModel) = flowOf(it.description)
}
