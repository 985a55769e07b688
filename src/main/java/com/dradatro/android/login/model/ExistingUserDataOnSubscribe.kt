/*
 * When a login completable is subscribed, emits Authentication so observers see that the attempt
 * has begun before any result arrives.
 */
package com.dradatro.android.login.model

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

internal class ExistingUserDataOnSubscribe(provider: String, private val emitter: ObservableEmitter<LoginState>) : (Disposable) -> Unit {
    override fun invoke(t: Disposable) {
        emitter.onNext(LoginState.Authentication)
    }
}
