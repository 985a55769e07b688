/*
 * Post-login step that returns an already completed Completable for any registration data, adding
 * no work to the chain.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Completable

object LoginViewModelRtLogin1 : (LoginRegistrationData) -> Completable {
    override fun invoke(param: LoginRegistrationData): Completable {
        return Completable.complete()
    }
}
