/*
 * Serializable holder for a WeChat sign-in user's profile and token; every field is optional, and
 * birthDateMs falls back to 0 rather than null.
 */
package com.dradatro.android.login.wechat

import java.io.Serializable

data class WeChatUser(val openId: String? = null,
                      val accessToken: String? = null,
                      val firstName: String? = null,
                      val lastName: String? = null,
                      val email: String? = null,
                      val birthDateMs: Long = 0L,
                      val avatarUrl: String? = null,
                      val gender: String? = null) : Serializable
