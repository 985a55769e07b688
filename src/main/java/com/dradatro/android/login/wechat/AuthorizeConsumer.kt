/*
 * Adapts a WeChat SDK response to the optional authorization callbacks; responses that are not
 * SendAuth.Resp are ignored.
 */
package com.dradatro.android.login.wechat

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import io.reactivex.functions.Consumer

internal class AuthorizeConsumer(private val helper: WeChatHelper,
                                 private val onSuccess: ((String) -> Unit)?,
                                 private val onError: ((Int) -> Unit)?) : Consumer<Any> {
    override fun accept(t: Any) {
        val resp = t as BaseResp
        // A response whose code equals the one already stored in the helper is skipped, so one
        // authorization is reported once; the code is stored before dispatch.
        if (resp is SendAuth.Resp && helper.authCode != resp.code) {
            helper.authCode = resp.code
            WeChatHelper.handleAuthResponse(resp, onSuccess, onError)
        }
    }
}
