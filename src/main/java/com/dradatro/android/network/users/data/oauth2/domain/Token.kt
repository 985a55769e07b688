package com.dradatro.android.network.users.data.oauth2.domain

/**
 * An OAuth2 token set as the users service hands it out on login and on refresh.
 */
data class Token(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: Long? = null,
    val tokenType: String? = null
)
