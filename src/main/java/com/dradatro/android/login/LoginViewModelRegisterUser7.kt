/*
 * Success callback that reads the captured registration data's flag and then finishes the view
 * model with success; the argument is unused.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginRegistrationData

class LoginViewModelRegisterUser7(
    private val viewModel: LoginViewModel,
    private val registrationData: LoginRegistrationData,
) : (LoginRegistrationData) -> Unit {
    override fun invoke(param: LoginRegistrationData) {
        registrationData.flag
        viewModel.finishWithSuccess()
    }
}
