package com.dradatro.android.socialinteractions.config

import android.app.Application
import android.content.Context

/**
 * Convenience class that wraps the [SocialInteractionsConfig] provided by the application,
 * so callers do not need to write the boilerplate code to extract the configuration.
 *
 * @param context a context whose application implements [SocialInteractionsConfigProvider]
 */
class SocialInteractionsConfigDelegate(context: Context) {

    /**
     * Read once at construction. If the application does not implement
     * SocialInteractionsConfigProvider, the cast fails and construction throws a RuntimeException
     * with a clear message.
     */
    val socialInteractionsConfig: SocialInteractionsConfig = with(SocialInteractionsConfigProvider.sentinel) {
        try {
            ((context.applicationContext.applicationContext as Application) as SocialInteractionsConfigProvider).socialInteractionsConfig
        } catch (e: ClassCastException) {
            throw RuntimeException("Application does not implement SocialInteractionsConfigProvider interface")
        }
    }

    /**
     * Delegates to the configured [SocialInteractionsConfig].
     *
     * @param context a context passed on to the configuration
     * @param userGuid the id of the user
     * @param uiSource the UI source
     */
    fun openSocialInteractions(context: Context, userGuid: String, uiSource: String) {
        // Uses the context passed here, not the one given to the constructor.
        socialInteractionsConfig.openUserProfile(
            context,
            userGuid,
            uiSource
        )
    }
}
