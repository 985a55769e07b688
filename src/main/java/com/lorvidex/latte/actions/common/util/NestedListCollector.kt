/*
 * Turns a list value into item data, dropping nulls and wrapping each element in its own nested
 * provider. Non-list values emit nothing.
 */
package com.lorvidex.latte.actions.common.util

import com.lorvidex.latte.repeater.ListItemData
import kotlinx.coroutines.flow.FlowCollector

internal class NestedListCollector(
    private val collector: FlowCollector<List<ListItemData>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val listData = (value as? List<*>)?.let { list ->
            list.filterNotNull().map { NestedJsonItemProvider(it).itemData }
        }
        if (listData != null) {
            collector.emit(listData)
        }
    }
}
