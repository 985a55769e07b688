package com.dradatro.android.socialfeed.config

import android.content.Context

/**
 * Implemented by the Application, which hands the social feed its configuration.
 */
interface SocialFeedConfigProvider {
    val socialFeedConfig: SocialFeedConfig

    companion object {
        /**
         * The configuration of the application behind [context]; throws when the application is no provider.
         */
        fun getConfig(context: Context): SocialFeedConfig =
            (context.applicationContext as? SocialFeedConfigProvider)?.socialFeedConfig
                ?: throw RuntimeException("Application does not implement SocialFeedConfigProvider interface")
    }
}
