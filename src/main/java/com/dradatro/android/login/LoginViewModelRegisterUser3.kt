/*
 * Ignores the incoming registration data and starts the marketing consent flow with a context
 * Single derived from the view model's activity subject.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Single

class LoginViewModelRegisterUser3(
    private val viewModel: LoginViewModel,
) : (LoginRegistrationData) -> Single<Unit> {
    override fun invoke(param: LoginRegistrationData): Single<Unit> {
        return viewModel.marketingConsentCompanion.start(viewModel.toContextSingle(viewModel.activitySubject))
    }
}
