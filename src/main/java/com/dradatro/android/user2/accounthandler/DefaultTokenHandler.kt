/*
 * Connects a token store kept in UserRepo to the network layer's TokenHandler contract. It
 * supplies the current access token and authorization header, and lends out an inner
 * RefreshHandler that builds refresh calls, stores refreshed tokens and reacts to failures. A
 * refresh call is built only when a non-blank refresh token is stored; otherwise
 * NoRefreshTokenException carries a diagnostic summary. On that exception or on a 401, user data
 * is cleared in a blocking call before the subclass's onLogout runs.
 */
package com.dradatro.android.user2.accounthandler

import com.lorvidex.mobile.sso.token.TokenSet
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.users.RtNetworkUsers
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Response

abstract class DefaultTokenHandler(private val userRepo: UserRepo) : TokenHandler {

    class NoRefreshTokenException(message: String) : IllegalStateException(message)

    inner class DefaultRefreshHandler : RefreshHandler {

        override fun onRefreshFailed(ex: Exception) {
            APMUtils.logErrorEvent(
                "network_user", "token_refresh", mapOf("exception" to ex.message)
            )
            // Only NoRefreshTokenException forces a logout; any other failure is just logged above
            // and the session is kept.
            when (ex) {
                is NoRefreshTokenException -> {
                    // Clearing blocks so that the stored session is gone before onLogout runs.
                    runBlocking {
                        userRepo.clearUserData(logoutExpiredSession = true)
                    }
                    onLogout()
                }
            }
        }

        override fun onUnauthorized(response: Response<Any>) {
            // Responses with any other status code are ignored here.
            if (response.code() == 401) {
                runBlocking {
                    userRepo.clearUserData(logoutExpiredSession = true)
                }
                onLogout()
            }
        }

        /**
         * The body is cast to Token. Access token, expiry and type must be non-null or the !!
         * throws. When the server sends no new refresh token, the stored one is kept, so it
         * survives the refresh. receivedAt is the local time of this response.
         */
        override fun onRefreshSucceeded(response: Response<Any>) {
            (response.body() as Token).let {
                userRepo.tokenSet.set(
                    TokenSet(
                        accessToken = it.accessToken!!,
                        refreshToken = it.refreshToken
                            ?: userRepo.tokenSet().refreshToken,
                        expiresIn = it.expiresIn!!,
                        tokenType = it.tokenType!!,
                        receivedAt = System.currentTimeMillis()
                    )
                )
            }
        }

        override fun getTokenRefreshCall(): Call<Any> = runBlocking {
            with(userRepo.tokenSet()) {
                refreshToken?.takeIf { it.isNotBlank() }?.let {
                    // The refresh request carries only the refresh token, in the second slot of
                    // Token, with every other field null.
                    @Suppress("UNCHECKED_CAST") (RtNetworkUsers.refreshToken(Token(null, it, null, null)) as Call<Any>)
                } ?: throw NoRefreshTokenException(
                    "" +
                            "Cannot refresh token without refreshtoken! Details: " +
                            "logged in: ${userRepo.loggedIn()}, " +
                            "tokenSetInvalid: ${refreshToken.isNullOrBlank()}, " +
                            "accessToken: ${
                                if (userRepo.accessToken().isNullOrEmpty())
                                    "empty" else "available"
                            }, " +
                            "type: ${if (tokenType.isNullOrEmpty()) "empty" else "available"}, " +
                            "expiresIn: ${if (expiresIn == 0L) "empty" else "available"}, " +
                            "receivedAt: ${if (receivedAt == 0L) "empty" else "available"}, " +
                            try {
                                // The JWT is built only as a decode check; it adds text to the
                                // message only when decoding fails.
                                JWT(userRepo.accessToken())
                                ""
                            } catch (exception: DecodeException) {
                                "cannot decode JWT Token"
                            }
                )
            }
        }
    }

    abstract fun onLogout()

    override fun getAccessToken(): String? = userRepo.accessToken()

    private val refreshHandler: DefaultRefreshHandler by lazy {
        DefaultRefreshHandler()
    }

    override fun getRefreshHandler(): RefreshHandler = refreshHandler
    /**
     * With no refresh token stored, the scheme is plain "Bearer"; otherwise the stored tokenType
     * is used, for example "bearer" when that is what was saved.
     */
    override fun getAuthorizationHeader(): String =
        userRepo.tokenSet().run { if (refreshToken.isNullOrBlank()) "Bearer" else tokenType }
}
