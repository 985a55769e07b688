/*
 * Serves repeater lists by delegating to an AggregateProviderHelper that holds prefix-tagged,
 * lazily created list providers, reads each repeater's source string and calls getFlow on a
 * provider to obtain its flow.
 */
package com.lorvidex.latte.repeater.providers

import com.lorvidex.latte.extensions.valueIfInitialized
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.LatteFlowListResult
import com.lorvidex.latte.util.AggregateProviderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * This is implementation of [LatteListProvider], that aggregates multiple [LatteListProvider] instances.
 */
class AggregateLatteListProvider(
    scope: CoroutineScope,
    private val providers: ArrayList<Pair<String, Lazy<LatteListProvider>>>
) : LatteListProvider {

    /**
     * The same ArrayList object is handed to the helper as sources and is also iterated by
     * refresh; the result given as listResult has no binding prefix and no items.
     */
    private val helper = AggregateProviderHelper<LatteListProvider, LatteRepeaterModel, LatteFlowListResult>(
        scope = scope,
        sources = providers,
        flowFactory = ::getFlow,
        getSourceString = LatteRepeaterModel::source,
        listResult = LatteFlowListResult(null, emptyList())
    )

    /**
     * Adds a list provider for sources starting with [prefix]; repeaters already registered under
     * the prefix resolve their lists again.
     */
    fun addModuleWithRegisteredRepeaters(provider: LatteListProvider, prefix: String) {
        helper.addSource(provider, prefix)
    }

    override fun refresh(repeaterId: String) {
        // An entry whose valueIfInitialized is null is skipped, so it receives no refresh call.
        providers.forEach { it.second.valueIfInitialized()?.refresh(repeaterId) }
    }

    override fun provideListWithFlowAutoBindings(repeater: LatteRepeaterModel): Flow<LatteFlowListResult> =
        helper.flowFor(repeater)

    /**
     * Adapts the interface method to the helper's flowFactory shape, and a null flow from the
     * provider is passed through unchanged.
     */
    private fun getFlow(provider: LatteListProvider, repeater: LatteRepeaterModel): Flow<LatteFlowListResult>? =
        provider.provideListWithFlowAutoBindings(repeater)
}
