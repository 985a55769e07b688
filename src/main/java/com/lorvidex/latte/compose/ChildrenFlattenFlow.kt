package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * No list is emitted until every child flow has emitted once; list order follows the array.
 */
internal class ChildrenFlattenFlow(private val flows: Array<Flow<ChildWithVisibleFlow>>) : Flow<List<ChildWithVisibleFlow>> {
    override suspend fun collect(collector: FlowCollector<List<ChildWithVisibleFlow>>) {
        // Emits the latest value of every child flow as one list
        combine(*flows) { it.toList() }.collect(collector)
    }
}
