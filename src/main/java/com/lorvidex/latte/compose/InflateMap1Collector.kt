/*
 * Concatenates the inner lists in order before forwarding, so [[a, b], [], [c]] becomes [a, b, c].
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.FlowCollector

class InflateMap1Collector(
    private val collector: FlowCollector<List<ChildLatteItemModel<*>>>,
) : FlowCollector<List<List<ChildLatteItemModel<*>>>> {
    override suspend fun emit(value: List<List<ChildLatteItemModel<*>>>) {
        val newList = value.flatten()
        collector.emit(newList)
    }
}
