package com.dradatro.android.socialinteractions.config

import android.content.Context

/**
 * What the social interactions feature needs from the app: opening a user's profile.
 */
interface SocialInteractionsConfig {
    fun openUserProfile(context: Context, userGuid: String, uiSource: String)
}
