/*
 * Merges several flows of child item lists into one flow of their latest lists, kept in array
 * order.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class InflateFlattenFlow2(
    private val flows: Array<Flow<List<ChildLatteItemModel<*>>>>,
) : Flow<List<List<ChildLatteItemModel<*>>>> {
    /**
     * Nothing is emitted until every flow has emitted at least once.
     */
    override suspend fun collect(collector: FlowCollector<List<List<ChildLatteItemModel<*>>>>) =
        combine(*flows) { it.asList() }.collect(collector)
}
