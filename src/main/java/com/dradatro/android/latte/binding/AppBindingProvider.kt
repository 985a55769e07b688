/*
 * Answers app-level Latte bindings with fixed values from the config's AppMetaData. observeBinding
 * strips an optional "app." prefix and maps the rest to a single-value flow. Unknown keys are
 * logged at debug level and return null, and updateBinding refuses every write.
 */
package com.dradatro.android.latte.binding

import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.config.LatteLog
import com.dradatro.android.latte.LatteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AppBindingProvider(private val config: LatteConfig) :
    LatteBindingsProviderModule {

    override fun isAvailable(): Boolean {
        return false
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        val appMetaData = config.getAppMetaData()
        return when (binding.removePrefix("app.")) {
            "isHuaweiBuild" -> flowOf(appMetaData.isHuawei)
            "platform" -> flowOf("Android")
            "version" -> flowOf(
                appMetaData.versionName.run {
                    // Keeps only the part before the first '@', so "2.0@build" becomes "2.0"; a
                    // name without '@' passes through unchanged.
                    if (contains("@")) substringBefore("@") else this
                }
            )

            "name" -> flowOf(appMetaData.appName)
            else -> {
                LatteLog.logDebug("Unknown app binding requested", binding)
                null
            }
        }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // app binding is readonly
        return false
    }
}
