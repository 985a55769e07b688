/*
 * Handles an authentication failure by reporting a registration or login error for the account
 * type and logging out the local user with true. It then forwards the error, so tracking and reset
 * finish before the subscriber sees it.
 */
package com.dradatro.android.login.model

import com.dradatro.android.login.contract.AccountType
import io.reactivex.ObservableEmitter

internal class UserAuthenticationOnError(private val type: AccountType, private val model: LoginModel, private val data: LoginRegistrationData, private val emitter: ObservableEmitter<LoginState>) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        if (data.isRegistration) {
            model.tracker.reportRegistrationError(type, t)
        } else {
            model.tracker.reportLoginError(type, t)
        }
        model.userInteractor.logoutLocalUserOnly(true)
        emitter.onError(t)
    }
}
