/*
 * Turns one resolved child into a stream of visibility flags. Its display binding state becomes a
 * flow, and each value becomes true unless it is "none". Each flag is then paired with the child.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.extensions.asFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal suspend fun FlowCollector<ChildWithVisibleFlow>.resolveChildVisibility(value: ResolvedLatteItemModel<*>) {
    val displayName: Any? = value.item.common.layoutProperties?.display
    // Without a bound display state the child is shown as "flex"
    val visibleFlow = value.resolvedBindings[displayName]
        ?.asFlow()
        ?: flowOf("flex")
    // Repeated flags are dropped, so a change from "flex" to "block" emits nothing new.
    val processedFlow = visibleFlow
        .map { it != "none" }
        .distinctUntilChanged()
    emitAll(VisibleChildFlow(processedFlow, value))
}
