/*
 * An Exception whose message comes from the constructor argument, an empty string by default.
 */
package com.dradatro.android.login.wechat

class WeChatException(override val message: String? = "") : Exception()
