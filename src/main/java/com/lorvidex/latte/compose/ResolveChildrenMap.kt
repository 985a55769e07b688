/*
 * Turns nested child lists into one flat list of resolved items on every emission, dropping
 * entries whose visible flag is false. The source order is kept, so visibility changes show up in
 * the next emitted list.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flattens the emitted lists of children and keeps only the visible ones.
 */
internal class ResolveChildrenMap(private val flow: Flow<List<List<ChildWithVisibleFlow>>>) :
    Flow<List<ResolvedLatteItemModel<*>>> {
    override suspend fun collect(collector: FlowCollector<List<ResolvedLatteItemModel<*>>>) {
        flow.collect(object : FlowCollector<List<List<ChildWithVisibleFlow>>> {
            override suspend fun emit(value: List<List<ChildWithVisibleFlow>>) {
                // Example: [[a visible, b hidden], [c visible]] becomes [a.child, c.child], and
                // empty input gives an empty list.
                collector.emit(value.flatten()
                    .mapNotNull { if (it.visible) it.child else null })
            }
        })
    }
}
