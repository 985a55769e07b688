package com.lorvidex.events.latte

import com.lorvidex.events.model.EventLocationModel
import kotlin.text.StringsKt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.collectSelectedLocation(
    item: EventLocationModel?,
    parentExpression: String?
) {
    // A null item or null layout falls back to one null emission, which emitAll then forwards.
    val selectedLocationBinding = item?.let {
        eventLocationBinder.layout(item = it).layout?.observeBinding(".${StringsKt.B("selectedLocation.", parentExpression)}")
    } ?: flowOf(null)

    emitAll(flow = selectedLocationBinding)
}
