/*
 * Forwards false only for the string "none"; any other value, null included, gives true.
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.FlowCollector

class IsVisibleMap1Collector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val isVisible = value != "none"
        collector.emit(isVisible)
    }
}
