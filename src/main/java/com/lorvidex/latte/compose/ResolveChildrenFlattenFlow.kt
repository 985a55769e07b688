/*
 * Wraps each list emitted by a single child-list flow in a one-element list. This yields the same
 * nested shape that the combine variant emits, forwarding values in order.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps every list emitted by [flow] into a single-element list.
 */
internal class ResolveChildrenFlattenFlow(private val flow: Flow<List<ChildWithVisibleFlow>>) :
    Flow<List<List<ChildWithVisibleFlow>>> {
    override suspend fun collect(collector: FlowCollector<List<List<ChildWithVisibleFlow>>>) {
        flow.collect(object : FlowCollector<List<ChildWithVisibleFlow>> {
            override suspend fun emit(value: List<ChildWithVisibleFlow>) {
                // For example, an emitted [a, b] reaches the collector as [[a, b]].
                collector.emit(listOf(value))
            }
        })
    }
}
