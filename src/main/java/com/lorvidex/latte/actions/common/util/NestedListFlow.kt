/*
 * A cold flow that, on each collect, passes upstream path values through a list-converting
 * collector, so only lists reach the caller.
 */
package com.lorvidex.latte.actions.common.util

import com.lorvidex.latte.repeater.ListItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NestedListFlow(
    private val upstream: Flow<Any?>
) : Flow<List<ListItemData>> {
    override suspend fun collect(collector: FlowCollector<List<ListItemData>>) {
        upstream.collect(NestedListCollector(collector))
    }
}
