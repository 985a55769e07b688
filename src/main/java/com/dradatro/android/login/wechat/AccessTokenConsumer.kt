/*
 * Adapts an RxJava emission to the access-token callbacks. It casts the value to
 * GetAccessTokenResponse, and a value of any other type throws ClassCastException.
 * WeChatHelper.handleAccessTokenResponse then chooses between onSuccess and onError.
 */
package com.dradatro.android.login.wechat

import com.dradatro.android.login.wechat.api.GetAccessTokenResponse

import io.reactivex.functions.Consumer

internal class AccessTokenConsumer(private val helper: WeChatHelper,
                                   private val onSuccess: (GetAccessTokenResponse) -> Unit,
                                   private val onError: (String, String) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as GetAccessTokenResponse
        WeChatHelper.handleAccessTokenResponse(response, onSuccess, onError)
    }
}
