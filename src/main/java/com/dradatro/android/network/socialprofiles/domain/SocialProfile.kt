package com.dradatro.android.network.socialprofiles.domain

/**
 * A user's social profile: names, biography, locality, avatar, premium state, privacy, the follower and
 * following counts and, when they were asked for, the connections between the profile's owner and the
 * current user.
 */
data class SocialProfile(
    val guid: String,
    val firstName: String,
    val lastName: String,
    val nickname: String,
    val biography: String?,
    val locality: String?,
    val aboutMeStatus: String,
    val profileImageUrl: String?,
    val isPremium: Boolean,
    val privacy: Privacy,
    val followerCount: Long,
    val followingCount: Long,
    val inboundConnection: SocialConnection?,
    val outboundConnection: SocialConnection?
) {
    enum class Privacy {
        PUBLIC,
        PRIVATE
    }
}
