/*
 * Streams an item's display value: the item's display key picks a bound state from the first map
 * of the pair, and a missing key or state falls back to "flex".
 */
package com.lorvidex.latte.compose

import androidx.compose.runtime.State
import com.lorvidex.latte.extensions.asFlow
import com.lorvidex.latte.models.LatteItemModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlin.Pair

internal suspend fun FlowCollector<Any?>.collectBindingState(
    item: LatteItemModel<*>,
    bindings: Pair<Map<Any?, State<Any?>>, State<Map<Any?, Any?>?>>
) {
    val display = item.common.layoutProperties?.display
    // Only the first value of the pair is read, so the properties state plays no part in the
    // result.
    emitAll(bindings.first[display]?.asFlow() ?: flowOf("flex"))
}
