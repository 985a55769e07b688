/*
 * Pairs each value with the fixed child model and passes the pair downstream. A value that is not
 * a Boolean makes the cast throw.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.FlowCollector

internal class VisibleChildCollector<T>(
    private val collector: FlowCollector<ChildWithVisibleFlow>,
    private val model: ResolvedLatteItemModel<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = ChildWithVisibleFlow(model, value as Boolean)
        collector.emit(result)
    }
}
