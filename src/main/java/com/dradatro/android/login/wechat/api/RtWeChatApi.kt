/*
 * Retrofit call that exchanges an authorization code for a GetAccessTokenResponse, emitted once as
 * a Single.
 */
package com.dradatro.android.login.wechat.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RtWeChatApi {
    @GET("v1/wechat_oauth2/sns/oauth2/access_token")
    fun getAccessToken(@Query("code") code: String): Single<GetAccessTokenResponse>
}
