/*
 * Gson model of the profile reply from WeChatApi.getUserInfo, with JSON keys mapped through
 * @SerializedName, and Serializable.
 */
package com.dradatro.android.login.wechat.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * errorCode and errorMessage let a failed lookup arrive as this same type, so check errorCode
 * before trusting the profile fields; sex is a numeric code that defaults to 0.
 */
data class WeChatUserInfo(@SerializedName("openid") val openId: String? = null,
                          @SerializedName("nickname") val nickname: String? = null,
                          @SerializedName("sex") val sex: Int = 0,
                          @SerializedName("province") val province: String? = null,
                          @SerializedName("city") val city: String? = null,
                          @SerializedName("country") val country: String? = null,
                          @SerializedName("headimgurl") val headImageUrl: String? = null,
                          @SerializedName("unionid") val unionId: String? = null,
                          @SerializedName("errcode") val errorCode: Int? = null,
                          @SerializedName("errmsg") val errorMessage: String? = null
                          ) : Serializable
