/*
 * Ensures the terms of service are accepted before registration continues. Data whose tosAccepted
 * is not true starts the terms flow, and its answer is mapped by
 * LoginViewModelShowTermsOfService11. Accepted data passes through unchanged.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Single

class LoginViewModelShowTermsOfService1(
    private val viewModel: LoginViewModel,
) : (LoginRegistrationData) -> Single<LoginRegistrationData> {
    override fun invoke(registrationData: LoginRegistrationData): Single<LoginRegistrationData> {
        return if (registrationData.tosAccepted != true) {
            // countryCode is true only for "tr" in any letter case, for example "TR"; a null code
            // gives false.
            viewModel.termsOfServiceCompanion.start(
            viewModel.toContextSingle(viewModel.activitySubject),
            false,
            countryCode = registrationData.countryCode?.lowercase() == "tr").map(LoginViewModelShowTermsOfService11(registrationData))
        } else Single.just(registrationData)
    }
}
