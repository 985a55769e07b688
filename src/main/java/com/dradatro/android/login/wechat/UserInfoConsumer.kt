/*
 * Adapts an RxJava emission to the user-info callbacks. It casts the value to WeChatUserInfo and
 * lets WeChatHelper.handleUserInfo pick onSuccess or onError.
 */
package com.dradatro.android.login.wechat

import com.dradatro.android.login.wechat.api.WeChatUserInfo

import io.reactivex.functions.Consumer

internal class UserInfoConsumer(private val helper: WeChatHelper, private val onSuccess: (WeChatUserInfo) -> Unit, private val onError: (String, String) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as WeChatUserInfo
        WeChatHelper.handleUserInfo(response, onSuccess, onError)
    }
}
