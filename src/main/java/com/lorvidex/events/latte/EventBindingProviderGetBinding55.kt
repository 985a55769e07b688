/*
 * Finds the event's selected location and, inside a new flow, passes it with the binding string to
 * collectSelectedLocation; there, it is the location, not the event.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.findSelectedLocation
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class EventBindingProviderGetBinding55(private val binding: String) {
  suspend operator fun invoke(it: EventModel): Flow<Any?> =
      flowOf(it.findSelectedLocation()).flatMapLatest { flow { collectSelectedLocation(it, binding) } }
}
