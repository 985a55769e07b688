package com.dradatro.android.network.base

import retrofit2.Call
import retrofit2.Response

/**
 * Refreshes the access token: builds the refresh call and hears how it ended.
 */
interface RefreshHandler {

    fun getTokenRefreshCall(): Call<Any>

    fun onRefreshSucceeded(response: Response<Any>)

    /**
     * The refresh call was answered with an error code.
     */
    fun onUnauthorized(response: Response<Any>)

    fun onRefreshFailed(ex: Exception)
}
