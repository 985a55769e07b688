package com.lorvidex.mobile.sso.token

import android.util.Base64

import com.lorvidex.mobile.sso.SsoException
import com.lorvidex.mobile.sso.network.JavaTimeDateAdapter
import com.squareup.moshi.Moshi

/**
 * A data class representing a set of tokens as well as some convenience methods on top of them.
 */
public data class TokenSet public constructor(
    /**
     * The Access Token which may be sent as a Bearer token to access resources.
     */
    public val accessToken: String,

    /**
     * A Refresh Token which may be used to generate another Access Token.
     */
    public val refreshToken: String,

    /**
     * The number of seconds between [receivedAt] and [expiresAt], as
     * received from the backend.
     */
    public val expiresIn: Long,

    /**
     * The type of token as received from the backend.
     */
    public val tokenType: String,

    /**
     * The time when this TokenSet was received, in milliseconds.
     */
    public val receivedAt: Long
) {
    /**
     * The parsed values from this TokenSet [accessToken].
     */
    public val jwt: JwtPayload by lazy {
            // Any decoding or parsing failure is wrapped as JWTParseException. The lazy value is
            // not cached when this throws, so the next access parses again.
            try {
                parseAccessToken()
            } catch (parseException: Exception) {
                throw SsoException.JWTParseException(parseException)
            }
        }

    /**
     * The email from [jwt]
     * @throws IllegalArgumentException if the email field is not present
     */
    public fun getEmail(): String {
        // Reading jwt can throw JWTParseException before this check runs.
        return requireNotNull(jwt.email) { "JwtPayload field email not found" }
    }

    // Expiry time in milliseconds.
    val expiresAt by lazy { expiresIn * 1000 + receivedAt }

    private fun parseAccessToken(): JwtPayload {
        // The Moshi instance needs JavaTimeDateAdapter so the birthdate claim can be read.
        val moshi = Moshi.Builder()
            .add(JavaTimeDateAdapter())
            .build()
        val json = decodeAccessToken()
        val jwtAdapter = moshi.adapter<JwtPayload>(JwtPayload::class.java)
        return requireNotNull(jwtAdapter.fromJson(json)) { "Couldn't parse decoded payload $json" }
    }

    private fun decodeAccessToken(): String {
        // Requires exactly three non-empty dot-separated parts: header, payload and signature.
        // "a..b" counts as two parts and is rejected.
        require(!accessToken.isEmpty() && splitToken(accessToken).size == 3) { "Not a Json Web Token: $accessToken" }
        return decodeJwtPayload(splitToken(accessToken)[1])
    }

    private fun decodeJwtPayload(payload: String): String {
        val decodeString: String =
            Base64.decode(payload, Base64.URL_SAFE).toString(Charsets.UTF_8)
        return decodeString
    }
}
