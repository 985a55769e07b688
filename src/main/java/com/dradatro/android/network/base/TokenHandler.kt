package com.dradatro.android.network.base

/**
 * Gives the network layer the user's access token and the handler that refreshes it when the
 * server answers 401.
 */
interface TokenHandler {

    fun getAccessToken(): String?

    /**
     * The type of the token, sent before it in the Authorization header ("Bearer").
     */
    fun getAuthorizationHeader(): String?

    fun getRefreshHandler(): RefreshHandler
}
