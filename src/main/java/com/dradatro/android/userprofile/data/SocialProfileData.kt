/*
 * Carries a social profile's display fields, follower counts and an optional connection in each
 * direction, plus a full-name helper.
 */
package com.dradatro.android.userprofile.data

import com.dradatro.android.network.socialprofiles.domain.SocialConnection

data class SocialProfileData(
    val userGuid: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val backgroundImageUrl: String,
    val biographyText: String,
    val countryIsoCode: String,
    val isPremiumUser: Boolean,
    val isPublic: Boolean,
    val followerCount: Long,
    val followingCount: Long,
    val inboundConnection: SocialConnection?,
    val outboundConnection: SocialConnection?
) {
    /**
     * Trimming keeps an empty part from leaving a stray space: "Ana" with "" gives "Ana".
     */
    fun fullName() = "$firstName $lastName".trim()
}
