/*
 * Looks up the ContentProviderFacade list that the application object supplies through its
 * FacadeConfigurationProvider.
 */
package com.dradatro.android.common.contentProvider

import android.content.Context

/**
 * Utility methods for accessing a list of {@link ContentProviderFacade}.
 */
object FacadeUtils {
    @JvmStatic
    fun getFacades(context: Context): List<ContentProviderFacade> {
        // Casts the application context rather than the given one, so any context works; an
        // application without the interface fails with IllegalStateException.
        val configurationProvider = context.applicationContext as? FacadeConfigurationProvider
            ?: throw IllegalStateException("Application does not implement FacadeConfigurationProvider")
        return configurationProvider.facadeConfiguration.facades
    }
}
