package com.dradatro.android.imageshare.config

import android.app.Application
import android.content.Context

/**
 * helper class for creating image share configurations
 */
class ImageShareConfigHelper {
    companion object {

        /**
         * returns the configuration provided by the application
         */
        fun getConfig(context: Context): ImageShareConfig {
            // The application must implement ImageShareConfigProvider; otherwise this throws a
            // RuntimeException instead of returning null.
            val application = context.applicationContext as Application
            if (application is ImageShareConfigProvider) {
                return application.getImageShareConfig()
            }
            throw RuntimeException("Application does not implement ImageShareConfigProvider interface")
        }
    }
}
