package com.dradatro.android.userprofile.data

import com.dradatro.android.network.socialprofiles.domain.SocialConnection
import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus

data class ProfileData(
    val userId: String?,
    val userGuid: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val memberSince: Long?,
    val countryIsoCode: String?,
    val isPremiumUser: Boolean,
    val isPublic: Boolean,
    var userFriendshipStatus: UserFriendshipStatus?,
    val followerCount: Long,
    val followingCount: Long,
    val inboundConnection: SocialConnection?,
    val outboundConnection: SocialConnection?
) {
    /**
     * A null name is written as empty text: firstName "Ana" with lastName null gives "Ana".
     * trim only drops the space, as with "Ana" and "" giving "Ana".
     */
    val fullName: String
        get() = "${firstName.orEmpty()} ${lastName.orEmpty()}".trim()
}
