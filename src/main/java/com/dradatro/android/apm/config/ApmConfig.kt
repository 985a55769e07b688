/*
 * Declares the settings and start hook an app supplies for APM.
 */
package com.dradatro.android.apm.config

interface ApmConfig {
    fun start()
    fun isEnabled(): Boolean
    fun getApiKey(): String
    fun getAppVersion(): String
    fun isDebugMode(): Boolean
    fun getBaseUrl(): String?
}
