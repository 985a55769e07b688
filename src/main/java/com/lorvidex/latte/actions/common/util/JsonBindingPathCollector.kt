/*
 * Resolves each upstream JSON value at one binding path and passes the result downstream, one
 * emission for each upstream value.
 */
package com.lorvidex.latte.actions.common.util

import kotlinx.coroutines.flow.FlowCollector

internal class JsonBindingPathCollector(
    private val collector: FlowCollector<Any?>,
    private val mapper: JsonBindingMapper,
    private val bindingPath: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Walks the dot-separated path through nested maps; null if any step is missing
        val result = if (value == null) null else run {
            var current: Any = value
            for (segment in bindingPath.split('.')) {
                // Blank segments are skipped, such as the empty one before a leading dot in
                // ".name", or the only one when the path is empty.
                if (segment.isBlank()) continue
                val map = current as? Map<*, *> ?: return@run null
                current = map[segment] ?: return@run null
            }
            current
        }
        collector.emit(result)
    }
}
