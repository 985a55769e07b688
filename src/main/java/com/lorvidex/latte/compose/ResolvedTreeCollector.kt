/*
 * Wraps a downstream collector and removes duplicate item ids from each emitted list before
 * passing it on. Items are checked in order, and the first one with a given id keeps it. Any later
 * item with the same id is replaced by a copy whose id is null, and an error is logged. Lists of
 * zero or one item pass through unchanged.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import kotlinx.coroutines.flow.FlowCollector

internal class ResolvedTreeCollector(
    private val collector: FlowCollector<List<ResolvedLatteItemModel<BaseOverridableProperty>>>,
) : FlowCollector<List<ResolvedLatteItemModel<BaseOverridableProperty>>> {

    override suspend fun emit(value: List<ResolvedLatteItemModel<BaseOverridableProperty>>) {
        val resolvedItems = if (value.size < 2) {
            value
        } else {
            // For example, ids [a, b, a] become [a, b, null], with one error logged for 'a'. Items
            // with a null id never enter the set.
            val identifiers = hashSetOf<String>()
            value.map { resolvedItemModel ->
                resolvedItemModel.item.common.id?.let { id ->
                    if (!identifiers.add(id)) {
                        LatteLog.logError(
                            "Duplicate id",
                            IllegalArgumentException("Received latte template with duplicate id '$id'")
                        )
                        // Only the first item keeps the id; later duplicates lose it
                        resolvedItemModel.copy(
                            item = resolvedItemModel.item.copy(
                                common = resolvedItemModel.item.common.copy(
                                    id = null
                                )
                            )
                        )
                    } else {
                        resolvedItemModel
                    }
                } ?: resolvedItemModel
            }
        }
        collector.emit(resolvedItems)
    }

}
