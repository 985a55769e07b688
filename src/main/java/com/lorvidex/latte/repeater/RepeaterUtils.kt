/*
 * Resolves a repeater model into a live list of items in stages chained with flatMapLatest, so any
 * upstream change cancels and restarts the work below it. resolveArgumentPathFlow first rewrites
 * the repeater's argument URI by resolving bindings in its path and in its query names and values.
 * resolveRepeaterFlow then may swap a "mapping." source for the mapping's first token binding and
 * asks the list provider for items. When the provider reports a binding prefix and an
 * auto-bindings addition exists, it also keeps a per-prefix item count in that addition, which is
 * shared across calls.
 */
package com.lorvidex.latte.repeater

import android.net.Uri
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.bindings.providers.getMappingFlow
import com.lorvidex.latte.extensions.getDebounceDelay
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.providers.LatteListProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal fun resolveRepeaterFlow(
    repeater: LatteRepeaterModel,
    context: BindingResolverContext,
    provider: LatteListProvider?,
    addition: RepeaterAutoBindingsAddition?,
): Flow<List<ListItemData>> =
    repeater.resolveArgumentPathFlow(context)
        .flatMapLatest { currentRepeater ->
            // The mapping lookup is keyed on the original repeater's source
            if (context.rootModel != null && repeater.source.startsWith("mapping.")) {
                context.rootModel!!.mapping.getMappingFlow(
                    repeater.source,
                    repeater.id,
                    context,
                ).map { mapping ->
                    val tokenSource = mapping?.tokens?.firstOrNull()?.binding
                    // If the mapping is null, has no tokens or its first token has no binding, the
                    // current source is kept; otherwise a first token bound to "items" makes
                    // "items" the new source.
                    currentRepeater.copy(
                        source = tokenSource ?: currentRepeater.source
                    )
                }
            } else {
                // Without a root model, or for sources not starting with "mapping.", the
                // argument-resolved repeater passes through unchanged.
                flowOf(currentRepeater)
            }
        }.flatMapLatest { currentRepeater ->
            provider?.provideListWithFlowAutoBindings(
                repeater = currentRepeater
            )?.map { fetchResult ->
                val listBindingPrefix = fetchResult.listBindingPrefix
                val list = fetchResult.listItems

                if (listBindingPrefix != null && addition != null) {
                    // The first list seen for a prefix creates a count flow starting at 0, stores
                    // it under that prefix and registers the prefix's ".isEmpty" and ".numItems"
                    // modules; later lists reuse the stored flow without registering again.
                    val numItems = addition.countFlows[listBindingPrefix] ?: MutableStateFlow(0).also {
                        addition.countFlows[listBindingPrefix] = it
                        addition.rootBindingProvider.addModule(addition, listBindingPrefix + ".isEmpty")
                        addition.rootBindingProvider.addModule(addition, listBindingPrefix + ".numItems")
                    }
                    // A list of 3 items sets the count to 3.
                    numItems.value = list.size
                }
                // The same list is emitted whether or not a count was tracked.
                list
            } ?: flowOf(emptyList())
        }

internal fun LatteRepeaterModel.resolveArgumentPathFlow(
    context: BindingResolverContext,
): Flow<LatteRepeaterModel> {

    // A repeater with no argument is emitted once, unchanged.
    val argument = this.argument ?: return flowOf(this)
    // On Android, query-parameter lookups throw UnsupportedOperationException for non-hierarchical
    // URIs, which sends such arguments to the catch branch.
    return try {
        val pathFlow = argument.path?.let {
            LatteBindingResolving.resolveFlow(
                template = it,
                context = context,
            )
        }
        // Each query name is resolved as a template, while its value is looked up with the
        // unresolved name; a missing value is paired with null.
        val queryFlows = argument.queryParameterNames?.map { key ->
            LatteBindingResolving.resolveFlow(
                template = key,
                context = context,
            ).flatMapLatest { keyResolved ->
                val value = argument.getQueryParameter(key)
                value?.let {
                    LatteBindingResolving.resolveFlow(
                        template = it,
                        context = context,
                    )
                }?.map { valueResolved -> keyResolved to valueResolved }
                    ?: flowOf(keyResolved to null)
            }
        }
        // A null path or null name set leaves the repeater unchanged.
        if (pathFlow == null || queryFlows == null) {
            return flowOf(this)
        }
        val resolvedQueriesFlow = when {
            // combine over zero flows never emits, so an empty query list is emitted directly to
            // keep the outer combine able to produce results.
            queryFlows.isEmpty() -> flowOf(emptyList())
            queryFlows.size == 1 -> queryFlows.single().map { listOf(it) }
            else -> combine(*queryFlows.toTypedArray<Flow<Pair<String, String?>>>()) {
                it.toList()
            }
        }
        // The path is set as already-encoded text and the query is cleared and rebuilt in the
        // original name order; a null debounce delay means 0.
        combine(
            pathFlow,
            resolvedQueriesFlow,
        ) { path, queryList ->
            copy(
                argument = argument
                    .buildUpon()
                    .encodedPath(path)
                    .clearQuery()
                    .apply {
                        queryList.forEach { query ->
                            appendQueryParameter(query.first, query.second)
                        }
                    }
                    .build()
            )
        }.debounce(getDebounceDelay() ?: 0L)
    } catch (e: UnsupportedOperationException) {
        // Fall back to resolving the whole argument as a single binding
        LatteBindingResolving.resolveFlow(
            template = argument.toString(),
            context = context,
        ).map {
            // The whole resolved string is parsed as the new argument URI.
            this.copy(
                argument = Uri.parse(it)
            )
        }.debounce(getDebounceDelay() ?: 0L)
    }
}
