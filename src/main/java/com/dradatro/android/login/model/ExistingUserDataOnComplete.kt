/*
 * Finishes a login observable by emitting Success and then completing, so Success is always its
 * last item.
 */
package com.dradatro.android.login.model

import io.reactivex.ObservableEmitter

internal class ExistingUserDataOnComplete(private val emitter: ObservableEmitter<LoginState>) : () -> Unit {
    override fun invoke() {
        emitter.onNext(LoginState.Success)
        emitter.onComplete()
    }
}
