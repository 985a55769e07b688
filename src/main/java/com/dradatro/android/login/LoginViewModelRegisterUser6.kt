/*
 * Error callback whose only step is reading the captured registration data's flag; the throwable
 * is not examined.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginRegistrationData

class LoginViewModelRegisterUser6(
    private val registrationData: LoginRegistrationData,
) : (Throwable) -> Unit {
    override fun invoke(param: Throwable) {
        registrationData.flag
    }
}
