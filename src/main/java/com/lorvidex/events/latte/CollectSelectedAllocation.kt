/*
 * Forwards the value observed from a selected allocation's bindings into this collector, or emits
 * a single null when there is no allocation or the bound item has no bindings.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.collectSelectedAllocation(
    item: EventAllocationModel?,
    provider: EventBindingProvider,
    model: EventModel,
    parentExpression: String?
) {
    val selectedAllocationBinding = item?.let {
        eventAllocationBinder(
            context = provider.context,
            eventDataFormatter = provider.dataFormatter,
            locationId = model.selectedLocationId,
        ).toListItemData(it).bindings?.observeBinding(".${parentExpression?.removePrefix("selectedAllocation.")}")
    } ?: flowOf(null)

    emitAll(flow = selectedAllocationBinding)
}
