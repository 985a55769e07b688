/*
 * Bridges the "me" request callbacks to a Single, emitting the response or failing with
 * FacebookMeException.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.common.facebook.FacebookApp
import com.dradatro.android.interfaces.FacebookMeResponse
import io.reactivex.SingleEmitter

internal class RxFacebookMeResponseListener(private val emitter: SingleEmitter<FacebookMeResponse>) :
    FacebookApp.MeResponseListener {

    override fun onSuccess(meResponse: FacebookMeResponse) {
        emitter.onSuccess(meResponse)
    }

    override fun onError(errorCode: Int) {
        // FacebookLoginViewModelLogin3 tracks this code under rt_user_connect_error_code.
        emitter.onError(FacebookMeException(errorCode))
    }
}
