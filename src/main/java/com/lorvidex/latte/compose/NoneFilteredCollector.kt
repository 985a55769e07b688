/*
 * Passes each value to the wrapped collector as true, or as false when it equals "none".
 */
package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.FlowCollector

internal class NoneFilteredCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val isNotNone = value != "none"
        collector.emit(isNotNone)
    }
}
