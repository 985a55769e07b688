/*
 * Bridges Facebook login callbacks to a Single; success emits the token and expiry as a
 * FacebookLoginPair.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.interfaces.FacebookLoginListener
import io.reactivex.SingleEmitter

internal class RxFacebookLoginListener(private val emitter: SingleEmitter<FacebookLoginPair>) :
    FacebookLoginListener {

    override fun onLoginSucceeded(
        token: String,
        expirationDate: Long
    ) {
        emitter.onSuccess(FacebookLoginPair(token, expirationDate))
    }

    override fun onLoginFailed(
        aborted: Boolean,
        exception: Exception?
    ) {
        // FacebookLoginViewModelLogin3 reads the aborted flag to choose between closing quietly
        // and showing an error.
        emitter.onError(FacebookLoginException(aborted, exception))
    }
}
