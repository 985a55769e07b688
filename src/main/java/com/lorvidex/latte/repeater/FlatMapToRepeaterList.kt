/*
 * Turns a stream of layout providers into a stream of repeater item lists. For each provider it
 * builds a binding context, reads the auto-bindings addition and hands both, with the provider's
 * list provider, to resolveRepeaterFlow. Because flatMapLatest is used, a newly published provider
 * cancels the list flow built for the previous one.
 */
package com.lorvidex.latte.repeater

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

internal fun Flow<LatteLayoutCommonProvider>.flatMapToRepeaterList(
    repeater: LatteRepeaterModel,
): Flow<List<ListItemData>> = flatMapLatest { layoutProvider ->
    val addition = layoutProvider.repeaterAutoBindingsAddition?.value
    val context = BindingResolverContext.fromLayoutCommonProvider(layoutProvider)
    // A null list provider or null addition is passed through; resolveRepeaterFlow then yields an
    // empty list or skips count tracking.
    resolveRepeaterFlow(
        repeater = repeater,
        context = context,
        provider = layoutProvider.latteListProvider,
        addition = addition,
    )
}

/**
 * The repeater's list for a view: resolved against the view manager's current provider, again
 * whenever the manager publishes a new one.
 */
internal fun getRepeaterListFlow(
    repeater: LatteRepeaterModel,
    viewManager: LatteViewManager<*, *>,
): Flow<List<ListItemData>> = viewManager.providerState.flatMapToRepeaterList(repeater)
