/*
 * Finds the SsoConfiguration by requiring the Application object to implement this interface. The
 * first result is cached in a volatile field with double-checked locking, so later calls skip the
 * lock.
 */
package com.lorvidex.mobile.sso

import android.content.Context

public interface SsoConfigurationProvider {

    public val ssoConfiguration: SsoConfiguration?

    companion object {
        @Volatile
        var cachedConfiguration: SsoConfiguration? = null

        fun get(context: Context): SsoConfiguration {
            if (cachedConfiguration == null) {
                synchronized(this) {
                    if (cachedConfiguration == null) {
                        val sdkContainer = context.applicationContext as? SsoConfigurationProvider
                        val configuration = sdkContainer?.ssoConfiguration
                            ?: throw SsoException.ConfigurationException()
                        cachedConfiguration = configuration
                    }
                }
            }
            return cachedConfiguration!!
        }

    }
}
