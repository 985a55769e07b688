/*
 * Retrofit call that fetches the WeChat profile for a token and openid pair, delivered once as a
 * Single.
 */
package com.dradatro.android.login.wechat.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface WeChatApi {

    @GET("sns/userinfo")
    fun getUserInfo(@Query("access_token") accessToken: String, @Query("openid") openId: String): Single<WeChatUserInfo>

}
