/*
 * When an authentication is subscribed, reports a registration or login attempt for the account
 * type and then emits Authentication. This way the attempt is tracked before observers react to
 * the new state.
 */
package com.dradatro.android.login.model

import com.dradatro.android.login.contract.AccountType
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

internal class UserAuthenticationOnSubscribe(private val type: AccountType, private val model: LoginModel, private val data: LoginRegistrationData, private val emitter: ObservableEmitter<LoginState>) : (Disposable) -> Unit {
    override fun invoke(t: Disposable) {
        if (data.isRegistration) {
            model.tracker.reportRegistrationAttempt(type)
        } else {
            model.tracker.reportLoginAttempt(type)
        }
        emitter.onNext(LoginState.Authentication)
    }
}
