package com.lorvidex.latte.bindings

import com.lorvidex.latte.context.LatteDisplayContext
import kotlinx.coroutines.flow.Flow

interface LatteBindingsProvider : LatteDisplayContext.Element {

    /**
     * Observes the value of the binding with the given [key].
     */
    fun observeBinding(key: String): Flow<Any?>?

    /**
     * Updates the value of the binding with the given [key].
     *
     * @return `true` if the binding has been updated, `false` otherwise.
     */
    suspend fun updateBinding(key: String, value: Any?): Boolean

    /**
     * The companion is the key for storing and finding a provider in LatteDisplayContext.
     */
    companion object : LatteDisplayContext.Element.Key<LatteBindingsProvider>
}
