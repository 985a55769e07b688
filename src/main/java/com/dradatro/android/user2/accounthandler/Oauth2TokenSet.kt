/*
 * Holds one OAuth2 token response together with the time it was received, and parses the access
 * token as a JWT on demand.
 */
package com.dradatro.android.user2.accounthandler

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.dradatro.android.apm.APMUtils

internal data class Oauth2TokenSet(
    val accessToken: String,
    val refreshToken: String?,
    val expiresIn: Long,
    val tokenType: String,
    val receivedAt: Long,
    val isValid: Boolean = true
) {
    /**
     * Decoded only on first access; yields null, after logging an error event, when the access
     * token is not a decodable JWT.
     */
    val jwt by lazy {
        try {
            JWT(accessToken)
        } catch (e: DecodeException) {
            APMUtils.logErrorEvent("network_user", "token_decode", mapOf("exception" to e.message))
            null
        }
    }
}
