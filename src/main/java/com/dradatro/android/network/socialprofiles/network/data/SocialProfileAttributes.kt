package com.dradatro.android.network.socialprofiles.network.data

import com.dradatro.android.network.base.data.Attributes

/**
 * A "social_profile" resource (its id is the user's guid); its "inbound_connection" and
 * "outbound_connection" relationships name the included connections.
 */
data class SocialProfileAttributes(
    val firstName: String? = null,
    val lastName: String? = null,
    val nickname: String? = null,
    val biography: String? = null,
    val locality: String? = null,
    val aboutMeStatus: String? = null,
    val profileImageUrl: String? = null,
    val isPremium: Boolean? = null,
    val privacy: String? = null,
    val followerCount: Long? = null,
    val followingCount: Long? = null
) : Attributes()
