package com.dradatro.android.network.social.data.user

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "user" resource as the social service includes it with friendships.
 */
data class UserAttributes(
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val profileUrl: String?,
    val countryCode: String?
) : Attributes()
