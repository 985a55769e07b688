package com.dradatro.android.socialinteractions.config

/**
 * The application that uses the social interactions component has to implement this interface.
 */
interface SocialInteractionsConfigProvider {

    /**
     * Each SocialInteractionsConfigDelegate reads this once when it is created.
     */
    val socialInteractionsConfig: SocialInteractionsConfig

    companion object {
        val sentinel = 0
    }
}
