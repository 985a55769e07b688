/*
 * Serves binding flows from a public map that outside code fills, and refuses every update.
 */
package com.lorvidex.latte.repeater

import com.lorvidex.latte.bindings.LatteBindingsProvider
import kotlinx.coroutines.flow.Flow

open class ExternalBindingProvider : LatteBindingsProvider {

    val bindings =  HashMap<String, Flow<Any>>()

    /**
     * An unregistered binding name yields null.
     */
    final override fun observeBinding(binding: String): Flow<Any>? = bindings[binding]

    /**
     * Always returns false and never stores the value.
     */
    final override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

}
