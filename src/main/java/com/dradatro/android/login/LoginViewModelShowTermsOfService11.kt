/*
 * Maps the terms flow's answer: a refusal throws ToSNotAccepted, which fails the enclosing Single,
 * while acceptance sets tosAccepted on the same data object and returns it.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.termsofservice.ToSNotAccepted

class LoginViewModelShowTermsOfService11(
    private val registrationData: LoginRegistrationData,
) : (Boolean) -> LoginRegistrationData {
    override fun invoke(accepted: Boolean): LoginRegistrationData {
        if (!accepted) {
            throw ToSNotAccepted()
        }
        registrationData.tosAccepted = true
        return registrationData
    }
}
