/*
 * Answers only the `now` binding, with a flow that emits the shared [CurrentTimeBindingValue] once
 * and completes; any other name yields null.
 */
package com.lorvidex.latte.bindings.common

import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Provides the `now` binding, which emits the shared [CurrentTimeBindingValue] instance.
 */
internal object DateBindings : LatteBindingsProviderModule {
    override fun observeBinding(binding: String): Flow<Any?>? = when (binding) {
        "now" -> flowOf(CurrentTimeBindingValue)
        else -> null
    }

    /**
     * Rejects every write, so callers see false for any binding name.
     */
    override suspend fun updateBinding(bindingName: String, value: Any?) = false
    override fun isAvailable() = false
}
