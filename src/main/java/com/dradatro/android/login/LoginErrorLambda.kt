/*
 * Forwards each login failure to LoginViewModel.handleErrors with the account type's registration
 * mode and a final false argument.
 */
package com.dradatro.android.login

import com.dradatro.android.login.contract.AccountType

internal class LoginErrorLambda(
    private val model : LoginViewModel,
    private val accountType : AccountType
) : (Throwable) -> Unit {
    override fun invoke(p1 : Throwable) {
        LoginViewModel.handleErrors(model, p1, accountType.registrationMode, false)
    }
}
