/*
 * On success, forwards the registration data to the core view model as an Authenticate event for
 * facebookAccountType.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.model.LoginRegistrationData

internal class FacebookLoginViewModelLogin4(
    val viewModel: FacebookLoginViewModel
) : Function1<LoginRegistrationData, Unit> {

    override fun invoke(registrationData: LoginRegistrationData) {
        viewModel.loginCoreViewModel.handleEvent(
            LoginFlowEvent.Authenticate(facebookAccountType, registrationData)
        )
    }
}
