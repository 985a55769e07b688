/*
 * Turns a source of visibility flags into child-and-flag pairs by collecting the source through a
 * VisibleChildCollector bound to the model. Each collection starts the source afresh.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VisibleChildFlow(
    private val source: Flow<Any?>,
    private val model: ResolvedLatteItemModel<*>
) : Flow<ChildWithVisibleFlow> {
    override suspend fun collect(collector: FlowCollector<ChildWithVisibleFlow>) {
        val visibleCollector = VisibleChildCollector<Any?>(collector, model)
        source.collect(visibleCollector)
    }
}
