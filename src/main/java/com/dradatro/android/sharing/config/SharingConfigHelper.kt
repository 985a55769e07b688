package com.dradatro.android.sharing.config

import android.content.Context

/**
 * Gives the sharing screens the [SharingConfig] that the application provides through
 * [SharingConfigProvider].
 */
class SharingConfigHelper private constructor(private val provider: SharingConfigProvider) {

    fun getSharingConfig(): SharingConfig = provider.getSharingConfig()

    fun isEnabled(): Boolean = getSharingConfig().isEnabled

    companion object {

        /**
         * The application must implement SharingConfigProvider; otherwise this throws a
         * RuntimeException.
         */
        fun getInstance(context: Context): SharingConfigHelper {
            val application = context.applicationContext
            if (application is SharingConfigProvider) {
                return SharingConfigHelper(application)
            }
            throw RuntimeException("Application does not implement SharingConfigProvider interface")
        }

        fun getConfig(context: Context): SharingConfig = getInstance(context).getSharingConfig()
    }
}
