/*
 * Supplies a network layer with an access token, an authorization scheme and a refresh strategy,
 * all read from the User singleton's stored token state. The access token and header are looked up
 * again on every call. The lazily created inner refresh handler builds a refresh call from the
 * stored refresh token and passes a successful response to DeviceAccountHandler. It calls the
 * subclass's onTokenInvalid on a 401 or when no token set exists. With no stored token set, it
 * throws an exception whose message lists which pieces of token state are present, without their
 * values.
 */
package com.dradatro.android.user.model

import android.content.Context

import com.auth0.android.jwt.JWT
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.users.RtNetworkUsers
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.user.User

import retrofit2.Call
import retrofit2.Response

abstract class DradatroTokenHandler(private val context: Context) : TokenHandler {

  /**
   * This is an inner class, so it needs this outer instance. The lazy delegate means
   * getRefreshHandler returns the same handler on every call.
   */
  private val refreshHandler by lazy { DradatroRefreshHandler() }

  /**
   * It is looked up only when first used, which is after a successful refresh.
   */
  private val deviceAccountHandler by lazy { DeviceAccountHandler.getInstance(context) }

  override fun getAccessToken(): String {
    return User.getInstance().getAccountName(context)
  }

  override fun getAuthorizationHeader(): String {
    // Falls back to "Bearer" when no token set is stored or its tokenType is null.
    return User.getInstance().getTokenSet(context)?.tokenType ?: "Bearer"
  }

  override fun getRefreshHandler(): RefreshHandler {
    return refreshHandler
  }

  /**
   * Subclasses decide how to end the session. It is called on a 401 response or when a refresh
   * fails with NoRefreshTokenException.
   */
  protected abstract fun onTokenInvalid()

  private inner class DradatroRefreshHandler : RefreshHandler {

    // Reports presence only, so the diagnostic message never contains token text. Both null and ""
    // give "empty".
    fun describeAvailability(s: String?): String {
        return when { s.isNullOrEmpty() -> "empty"
                      else              -> "available" }
    }

    override fun getTokenRefreshCall(): Call<Any> {

      val oauth2TokenSet = User.getInstance().getTokenSet(context)

      if (oauth2TokenSet == null) {
        val refreshToken = User.getInstance()
                  .run {
                    val isLoggedIn = hasValidSession()
                    val isMigrationDone = DeviceAccountHandler.getInstance(context).isLoggedIn
                    val accToken_deviceAccount = describeAvailability(DeviceAccountHandler.getInstance(context).accessToken)
                    val accToken_default = describeAvailability(getAccountName(context))
                    val accToken = describeAvailability(webServiceAccessToken.value)
                    val refToken = describeAvailability(refreshToken.value)
                    // For the Long fields, both null and 0 count as empty. For example, an
                    // expiresIn of 3600 gives "available".
                    val expiresIn = tokenExpiresIn.value.let {
                        when { it == null || it == 0L -> "empty"
                               else                   -> "available" } }
                    val receivedAt = tokenReceivedAt.value.let {
                        when { it == null || it == 0L -> "empty"
                               else                   -> "available" } }
                    val type = describeAvailability(tokenType.value)

                    var r = "logged in: $isLoggedIn, tokenMigrationDone: $isMigrationDone, aTokenDeviceAccount: ${accToken_deviceAccount}, aTokenDefault: ${accToken_default}, aToken: ${accToken}, rToken: ${refToken}, type: ${type}, expiresIn: ${expiresIn}, receivedAt: ${receivedAt}"
                    if (!isMigrationDone) r += ", not yet migrated"
                    // The decode result is discarded. It only appends a note to the message when
                    // the account name is not a parsable JWT.
                    try { JWT(getAccountName(context)) } catch(e: Exception) { r += ", Cannot decode JWT Token" }
                    r
                  }
                  .let { NoRefreshTokenException("Cannot refresh token without refreshtoken; details: $it") }

        // onRefreshFailed calls onTokenInvalid for this exception type.
        throw refreshToken
      }

      // Only the refresh token goes into the refresh request body.
      val token = Token(
        refreshToken = oauth2TokenSet.refreshToken
      )

      // The RefreshHandler contract returns Call<Any>, so the typed call is cast unchecked.
      @Suppress("UNCHECKED_CAST")
      return RtNetworkUsers.refreshToken(token) as Call<Any>
    }

    override fun onRefreshSucceeded(response: Response<Any>) {
      // The body is cast to Token. A null body or a body of another type makes the cast throw.
      deviceAccountHandler.onTokenRefreshed(response.body() as Token)
    }

    override fun onUnauthorized(response: Response<Any>) {
      // Only 401 ends the session. Other error codes are ignored here.
      if (response.code() == 401)
        onTokenInvalid()
    }

    override fun onRefreshFailed(e: Exception) {
      // The message may be null, and the logged map then holds null.
      val error = mapOf("exception" to e.message)

      APMUtils.logErrorEvent("network_user", "token_refresh", error)

      // Other failures, such as network errors, are only logged and leave the session in place.
      if (e is NoRefreshTokenException)
        onTokenInvalid()
    }
  }

  class NoRefreshTokenException(message: String) : IllegalStateException(message)

  private companion object
}
