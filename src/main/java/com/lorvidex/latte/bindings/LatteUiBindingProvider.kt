package com.lorvidex.latte.bindings

import kotlinx.coroutines.flow.Flow

/**
 * An interface for providers that can observe UI-specific bindings.
 */
interface LatteUiBindingProvider : LatteBindingsProvider {

    /**
     * Observes the value of a binding with the given [key] and [BindingResolverContext].
     *
     * @param key The key of the binding to observe.
     * @param context The context for resolving the binding.
     * @return A [Flow] that emits the value of the binding.
     */
    fun observeUiBinding(key: String, context: BindingResolverContext): Flow<Any?>?
}
