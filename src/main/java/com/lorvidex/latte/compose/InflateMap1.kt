/*
 * Turns a flow of nested child item lists into a flow of flat lists through InflateMap1Collector.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InflateMap1(
    private val upstream: Flow<List<List<ChildLatteItemModel<*>>>>,
) : Flow<List<ChildLatteItemModel<*>>> {
    override suspend fun collect(collector: FlowCollector<List<ChildLatteItemModel<*>>>) =
        upstream.collect(InflateMap1Collector(collector))
}
