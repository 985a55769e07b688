/*
 * Ends a user authentication observable by emitting Success and then completing it.
 */
package com.dradatro.android.login.model

import io.reactivex.ObservableEmitter

internal class UserAuthenticationOnComplete(private val emitter: ObservableEmitter<LoginState>) : () -> Unit {
    override fun invoke() {
        emitter.onNext(LoginState.Success)
        emitter.onComplete()
    }
}
