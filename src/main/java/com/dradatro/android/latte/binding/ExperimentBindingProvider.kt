/*
 * Resolves experiment bindings from remote config by stripping an optional "experiment." prefix
 * and looking up the rest as a String key. The value is read once per call and emitted as a
 * single-item flow, and writes are refused.
 */
package com.dradatro.android.latte.binding

import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.dradatro.android.remoteconfig.RtRemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ExperimentBindingProvider : LatteBindingsProviderModule {

    override fun isAvailable(): Boolean {
        return false
    }

    override fun observeBinding(binding: String): Flow<String?> {
        val bindingKey = binding.removePrefix("experiment.")
        val bindingValue = RtRemoteConfig.getValue(String::class.java, bindingKey)
        return flowOf(bindingValue)
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // experiment binding is readonly
        return false
    }
}
