package com.lorvidex.latte.bindings.providers

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.util.AggregateProviderHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

/**
 * Provides a unified interface for observing bindings by aggregating multiple LatteBindingsProviderModule instances.
 *
 * The class accepts a list of bindings providers that it coordinates when resolving a binding by key.
 *
 * @param providers List of LatteBindingsProviderModule instances to be aggregated.
 */
class AggregateLatteBindingProvider(
    scope: CoroutineScope,
    providers: ArrayList<Pair<String, Lazy<LatteBindingsProviderModule>>>,
) : LatteBindingsProvider {
    private val helper = AggregateProviderHelper<LatteBindingsProviderModule, String, Any?>(
        scope,
        providers,
        { provider, binding -> provider.observeBinding(binding) },
        { binding -> binding },
        null,
    )

    override fun observeBinding(binding: String): Flow<Any?> = helper.flowFor(binding)

    /**
     * Adds a new bindings module to the aggregate bindings provider.
     *
     * @param provider The [LatteBindingsProviderModule] to be added.
     * @param prefix The prefix under which the module is registered.
     */
    fun addModule(provider: LatteBindingsProviderModule, prefix: String) {
        helper.addSource(provider, prefix)
    }

    /**
     * Attempts to update a binding in the providers whose availability differs from [available],
     * stopping at the first one that accepts the update.
     */
    private suspend fun updateBindings(bindingName: String, value: Any?, available: Boolean): Boolean {
        // Sources are tried in the order sourcesFor returns them, and the first provider that
        // accepts the update ends the search.
        for (source in helper.sourcesFor(bindingName)) {
            val provider = source.value
            // This inequality chooses which group of providers this pass covers.
            if (provider.isAvailable() != available) {
                val result = provider.updateBinding(bindingName, value)
                if (result) {
                    return true
                }
            }
        }
        return false
    }

    override suspend fun updateBinding(bindingName: String, value: Any?): Boolean {
        // The first pass tries providers whose isAvailable() is true, because they differ from
        // false. The second pass tries the unavailable ones. Each provider is asked at most once.
        if (updateBindings(bindingName, value, false)) {
            return true
        }
        return updateBindings(bindingName, value, true)
    }
}
