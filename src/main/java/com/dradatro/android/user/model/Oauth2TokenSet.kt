/*
 * Holds one OAuth2 token response as immutable fields, with value equality over all five. Its JWT
 * decode of the access token happens lazily.
 */
package com.dradatro.android.user.model

import com.auth0.android.jwt.JWT

class Oauth2TokenSet(
  @JvmField val accessToken: String?,
  @JvmField val refreshToken: String?,
  /**
   * How long the token is valid
   */
  @JvmField val expiresIn: Long,
  /**
   * Should be "Bearer" typically
   */
  @JvmField val tokenType: String?,

  /**
   * When we have received the token
   */
  @JvmField val receivedAt: Long
) {

  /**
   * Computed on first access. It is null when accessToken is null, because the !! throws and the
   * exception is caught, or when the text is not a decodable JWT.
   */
  private val jwt by lazy {
    try {
      JWT(accessToken!!)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * The lazily derived jwt is left out, so two sets with identical fields are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is Oauth2TokenSet) return false

    if (accessToken != other.accessToken) return false
    if (refreshToken != other.refreshToken) return false
    if (expiresIn != other.expiresIn) return false
    if (tokenType != other.tokenType) return false
    if (receivedAt != other.receivedAt) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses the usual 31-multiplier combination over the same five fields as equals, so equal sets
    // hash alike. A null field contributes 0.
    var result = accessToken?.hashCode() ?: 0
    result = 31 * result + (refreshToken?.hashCode() ?: 0)
    result = 31 * result + expiresIn.hashCode()
    result = 31 * result + (tokenType?.hashCode() ?: 0)
    result = 31 * result + receivedAt.hashCode()
    return result
  }

  override fun toString(): String {
    return "Oauth2TokenSet(accessToken=$accessToken, refreshToken=$refreshToken, expiresIn=$expiresIn, tokenType=$tokenType, receivedAt=$receivedAt)"
  }
}
