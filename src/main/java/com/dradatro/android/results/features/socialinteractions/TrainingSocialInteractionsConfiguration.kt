/*
 * Routes profile-open requests from the social interactions config to
 * RtUserProfile.openSocialProfile, passing context, user GUID and UI source through unchanged.
 */
package com.dradatro.android.results.features.socialinteractions

import android.content.Context
import com.dradatro.android.socialinteractions.config.SocialInteractionsConfig
import com.dradatro.android.userprofile.RtUserProfile

object TrainingSocialInteractionsConfiguration : SocialInteractionsConfig {
    override fun openUserProfile(context: Context, userGuid: String, uiSource: String) {
        RtUserProfile.openSocialProfile(context, userGuid, uiSource)
    }
}
