/*
 * Adapts one flow of child item lists to the list-of-lists shape by wrapping each emitted list in
 * a one-element list.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InflateFlattenFlow1(
    private val upstream: Flow<List<ChildLatteItemModel<*>>>,
) : Flow<List<List<ChildLatteItemModel<*>>>> {
    override suspend fun collect(collector: FlowCollector<List<List<ChildLatteItemModel<*>>>>) =
        upstream.collect(InflateFlattenFlow1Collector(collector))
}
