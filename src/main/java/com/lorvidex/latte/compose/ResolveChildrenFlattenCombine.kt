/*
 * Merges several flows of child lists into one flow of lists holding the latest list from each
 * source, in array order. Emission starts once every source has produced a value. The suppression
 * allows calling the library's internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines the latest lists of all [flows] into one list of lists.
 */
internal class ResolveChildrenFlattenCombine(
    private val flows: Array<Flow<List<ChildWithVisibleFlow>>>
) : Flow<List<List<ChildWithVisibleFlow>>> {
    override suspend fun collect(collector: FlowCollector<List<List<ChildWithVisibleFlow>>>) {
        // The arrayFactory sizes the slot array to flows.size, so each slot matches one source.
        collector.combineInternal(
            flows = flows,
            arrayFactory = { arrayOfNulls<List<ChildWithVisibleFlow>>(flows.size) },
            transform = { emit(it.toList()) })
    }
}
