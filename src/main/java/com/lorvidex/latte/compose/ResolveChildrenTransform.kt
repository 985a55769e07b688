/*
 * Resolves each child into a flow of its resolved value paired with visibility, then merges those
 * flows into lists sent to the receiving collector. Each tree is resolved with the shared Android
 * context and dispatcher but its own display context. The merge takes a short path for zero or one
 * child. Otherwise it combines all child flows, emitting only after every child has produced a
 * value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorvidex.latte.compose

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal suspend fun FlowCollector<List<ChildWithVisibleFlow>>.resolveChildrenTransform(
    children: List<ChildLatteItemModel<*>>,
    context: Context,
    dispatcher: CoroutineDispatcher
) {
    val latteChildrenFlowList: MutableList<Flow<ChildWithVisibleFlow>> =
        mutableListOf()
    children.forEach {
        // transformLatest cancels a running visibility step when a newer resolved value arrives,
        // so stale results are dropped.
        latteChildrenFlowList.add(
            it.item.resolveLatteTree(
                displayAndroidContext = context,
                displayContext = it.context,
                latteDispatcher = dispatcher
            )
                .transformLatest { resolved -> resolveChildVisibility(resolved) }
        )
    }

    val res: Flow<List<ChildWithVisibleFlow>> = when {
        // With no children it emits one empty list, so downstream still receives a value.
        latteChildrenFlowList.isEmpty() -> flowOf(listOf())
        // A single child skips combining, and each value is wrapped in a one-element list.
        latteChildrenFlowList.size == 1 -> latteChildrenFlowList.first()
            .map { listOf(it) }
        else -> {
            // Emits the latest value of every child flow as one list
            val flows = latteChildrenFlowList.toList().toTypedArray()
            object : Flow<List<ChildWithVisibleFlow>> {
                override suspend fun collect(collector: FlowCollector<List<ChildWithVisibleFlow>>) {
                    collector.combineInternal(
                        flows,
                        { arrayOfNulls<ChildWithVisibleFlow>(flows.size) },
                        transform = { emit(it.toList()) })
                }
            }
        }
    }
    // emitAll forwards every list from res and returns only when res completes.
    emitAll(res)
}
