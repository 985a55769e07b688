/*
 * Merges the user's own fields, read from UserRepo at call time, with visibility, follower counts
 * and connections kept from the last loaded SocialProfileData.
 */
package com.dradatro.android.userprofile.features.infoview.viewmodel

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.data.SocialProfileData

internal class ProfileUiMapper {
    fun buildSocialProfile(
        userRepo: UserRepo,
        lastKnownSocialProfileData: SocialProfileData?
    ): SocialProfileData {
        // Every repo field is read again on each call, so the result reflects the repo at that
        // moment.
        with(userRepo) {
            return SocialProfileData(
                userGuid = guid(),
                firstName = firstName(),
                lastName = lastName(),
                avatarUrl = avatarUrl(),
                countryIsoCode = countryCode(),
                isPremiumUser = isGoldUser(),
                biographyText = biography(),
                backgroundImageUrl = backgroundImageUrl(),
                isPublic = lastKnownSocialProfileData?.isPublic ?: false,
                // -1 marks a count that is not known yet
                followerCount = lastKnownSocialProfileData?.followerCount ?: -1L,
                followingCount = lastKnownSocialProfileData?.followingCount ?: -1L,
                inboundConnection = lastKnownSocialProfileData?.inboundConnection,
                outboundConnection = lastKnownSocialProfileData?.outboundConnection,
            )
        }
    }
}
