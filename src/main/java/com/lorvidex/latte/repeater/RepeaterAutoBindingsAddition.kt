package com.lorvidex.latte.repeater

import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.context.LatteDisplayContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Display context element that keeps track of total items and empty states from all repeaters.
 *
 * This facilitates that we can bind to {repeaterName}.isEmpty and {repeaterName}.numItems.
 */
class RepeaterAutoBindingsAddition(
    internal val rootBindingProvider: AggregateLatteBindingProvider
) : LatteBindingsProviderModule, LatteDisplayContext.Element {

    /**
     * Keyed by repeater name without suffix; "name.numItems" emits the count as is, and
     * "name.isEmpty" emits count == 0.
     */
    val countFlows = HashMap<String, MutableStateFlow<Int>>()

    /**
     * Both derived bindings are read-only, so updates are always refused.
     */
    override suspend fun updateBinding(binding: String, value: Any?) = false

    /**
     * Returns null for unknown repeater names and for any other suffix.
     */
    override fun observeBinding(binding: String): Flow<Any?>? =
        if (binding.endsWith(".isEmpty")) {
            countFlows[binding.removeSuffix(".isEmpty")]?.map { it == 0 }
        } else if (binding.endsWith(".numItems")) {
            countFlows[binding.removeSuffix(".numItems")]
        } else null

    override fun isAvailable(): Boolean = false

    companion object : LatteDisplayContext.Element.Key<RepeaterAutoBindingsAddition>
}
