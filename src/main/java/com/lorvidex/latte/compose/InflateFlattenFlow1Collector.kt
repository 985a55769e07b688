/*
 * Forwards each received value downstream wrapped in a one-element list, so value a becomes [a].
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.FlowCollector

class InflateFlattenFlow1Collector<T>(
    private val collector: FlowCollector<List<T>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val newList = listOf(value)
        collector.emit(newList)
    }
}
