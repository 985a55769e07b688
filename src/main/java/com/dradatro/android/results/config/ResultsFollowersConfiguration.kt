/*
 * Adapts the followers module to this app. User actions open or share the social profile. The
 * feature switch reads the followSuggestionShuffling flag either at once or by awaiting it. The
 * current user's guid comes from a user repository that is fetched once, when the object is first
 * used.
 */
package com.dradatro.android.results.config

import android.content.Context
import com.dradatro.android.featureflags.await
import com.dradatro.android.followers.config.FollowersConfig
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile

object ResultsFollowersConfiguration : FollowersConfig {
    private val userRepo = UserServiceLocator.getUserRepo()

    override fun storeUserData(context: Context, userId: String, uiSource: String) {
        RtUserProfile.openSocialProfile(context, userId, uiSource)
    }

    override fun clearUserData(context: Context, uiSourceForTracking: String) {
        RtUserProfile.shareProfile(context, uiSourceForTracking)
    }

    override fun isFollowersFeatureEnabled(): Boolean
        = Features.followSuggestionShuffling.value
    override suspend fun fetchFollowersFeatureEnabled(): Boolean = Features.followSuggestionShuffling.await()
    /**
     * Evaluated on each access, so it follows the repository's current guid and may be null.
     */
    override val currentUserGuid: String?
        get() = userRepo.guid.invoke()
}
