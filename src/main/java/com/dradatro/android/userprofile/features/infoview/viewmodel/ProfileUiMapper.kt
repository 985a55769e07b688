package com.dradatro.android.userprofile.features.infoview.viewmodel

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.data.SocialProfileData

internal class ProfileUiMapper {
    /**
     * User fields always come from userRepo; isPublic and both counts come only from the last
     * server profile, falling back to false and -1 when none was loaded.
     */
    fun buildSocialProfile(
        userRepo: UserRepo,
        lastKnownSocialProfileData: SocialProfileData?
    ): SocialProfileData {
        with(userRepo) {
            return SocialProfileData(
                guid = guid(),
                firstName = firstName(),
                lastName = lastName(),
                avatarUrl = avatarUrl(),
                countryCode = countryCode(),
                isGoldUser = isGoldUser(),
                biographyText = biography(),
                backgroundImageUrl = backgroundImageUrl(),
                isPublic = lastKnownSocialProfileData?.isPublic ?: false,
                // -1 marks a count that is not known yet
                followerCount = lastKnownSocialProfileData?.followerCount ?: -1L,
                followingCount = lastKnownSocialProfileData?.followingCount ?: -1L,
            )
        }
    }
}
