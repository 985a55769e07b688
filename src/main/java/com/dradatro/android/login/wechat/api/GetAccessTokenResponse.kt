/*
 * Gson model of the reply to the authorization-code exchange, mapping the JSON snake_case keys
 * onto properties through @SerializedName.
 */
package com.dradatro.android.login.wechat.api

import com.google.gson.annotations.SerializedName

/**
 * Success and error fields share this one type, so callers check the nullable errorCode to tell a
 * failure from a usable token.
 */
data class GetAccessTokenResponse(
        @SerializedName("access_token") val accessToken: String? = null,
        @SerializedName("expires_in") val expiresIn: Int = 0,
        @SerializedName("refresh_token") val refreshToken: String? = null,
        @SerializedName("openid") val openId: String? = null,
        val scope: String? = null,
        @SerializedName("unionid") val unionId: String? = null,
        @SerializedName("errcode") val errorCode: Int? = null,
        @SerializedName("errmsg") val errorMessage: String? = null
)
