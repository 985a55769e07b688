/*
 * Passes a login failure straight to the observable's subscriber as its terminal error.
 */
package com.dradatro.android.login.model

import io.reactivex.ObservableEmitter

internal class ExistingUserDataOnError(private val emitter: ObservableEmitter<LoginState>) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        emitter.onError(t)
    }
}
