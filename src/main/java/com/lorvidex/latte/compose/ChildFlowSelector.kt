/*
 * Builds the flow of resolved children for a parent item. Each child model is inflated into its
 * own flow, possibly under its own display context. The per-child flows are joined according to
 * how many there are, and the joined flow is passed to ResolveChildrenMap. A parent without
 * children gets a single empty list.
 */
package com.lorvidex.latte.compose

import android.content.Context
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteItemModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
internal fun childFlow(
    hasChildren: Boolean,
    componentRegistration: LatteComponentRegistration<*>?,
    resolvedItem: LatteItemModel<*>,
    context: LatteDisplayContext,
    applicationContext: Context,
    dispatcher: CoroutineDispatcher
): Flow<List<ResolvedLatteItemModel<*>>> {
    val childFlow = if (hasChildren) {
        // A null children list counts as empty, so it takes the zero-count branch below even when
        // hasChildren is true.
        val childModels = resolvedItem.common.children ?: emptyList()
        val childFlows = childModels.mapIndexed { index, childItem ->
            // The registration may give each child its own display context
            val childContext = componentRegistration?.displayContextFactory?.invoke(
                applicationContext,
                resolvedItem,
                childItem,
                index,
                context
            ) ?: context
            // flatMapLatest cancels the previous inner flow whenever inflation emits again, so
            // only the latest inflated children are followed.
            inflateDynamicComponents(applicationContext, childItem, childContext)
                .flatMapLatest(applicationContext.childrenLatestTransform(dispatcher))
        }
        // The count picks the join. Zero gives one empty list, one flow is passed alone, and two
        // or more are passed together as an array in child order.
        val visibleFlow: Flow<List<List<ChildWithVisibleFlow>>> = when (childFlows.size) {
            0 -> flowOf(emptyList())
            1 -> ResolveChildrenFlattenFlow(childFlows.single())
            else -> ResolveChildrenFlattenCombine(childFlows.toTypedArray())
        }
        ResolveChildrenMap(visibleFlow)
    } else {
        flowOf(emptyList())
    }
    return childFlow
}
