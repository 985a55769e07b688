/*
 * Error callback that passes any failure to the view model's error handling, with the account
 * type's registration mode and true.
 */
package com.dradatro.android.login

import com.dradatro.android.login.contract.AccountType

class LoginViewModelRegisterUser4(
    private val viewModel: LoginViewModel,
    private val accountType: AccountType,
) : (Throwable) -> Unit {
    override fun invoke(param: Throwable) {
        viewModel.handleErrors(param, accountType.registrationMode, true)
    }
}
