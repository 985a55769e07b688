/*
 * Forwards the value observed from the selected location's bindings, or emits one null when none
 * exist.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventLocationModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.collectSelectedLocation(
    item: EventLocationModel?,
    parentExpression: String?
) {
    val selectedLocationBinding = item?.let {
        // The prefix is stripped and a dot is prepended, so selectedLocation.address observes
        // .address.
        eventLocationBinder.toListItemData(it).bindings?.observeBinding(".${parentExpression?.removePrefix("selectedLocation.")}")
    } ?: flowOf(null)

    emitAll(flow = selectedLocationBinding)
}
