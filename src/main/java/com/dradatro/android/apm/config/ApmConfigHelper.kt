/*
 * Resolves one process-wide ApmConfig on first use. If the application instance implements
 * ApmConfigProvider, its config is used. Otherwise a disabled default with empty values is used.
 */
package com.dradatro.android.apm.config

import com.dradatro.android.appcontextprovider.RtApplication

object ApmConfigHelper {
    /**
     * Lazy evaluation defers reading RtApplication until getApmConfig is first called, then caches
     * the result; a failed cast falls back to the default.
     */
    private val apmConfigLazy = lazy {
        (RtApplication.getInstance() as? ApmConfigProvider)?.getApmConfig() ?: DefaultApmConfig()
    }

    @JvmStatic
    fun getApmConfig(): ApmConfig = apmConfigLazy.value

    // Fallback used when the application does not provide its own ApmConfig.
    class DefaultApmConfig : ApmConfig {
        override fun start() {
        }

        override fun isEnabled(): Boolean = false

        override fun getApiKey(): String = ""

        override fun getAppVersion(): String = ""

        override fun isDebugMode(): Boolean = false

        override fun getBaseUrl(): String = ""
    }
}
