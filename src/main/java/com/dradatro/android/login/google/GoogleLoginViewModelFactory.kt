/*
 * Builds a GoogleLoginViewModel for ViewModelProvider. It hands over the shared LoginViewModel as
 * its LoginCoreViewModel, along with the user interactor.
 */
package com.dradatro.android.login.google

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies

class GoogleLoginViewModelFactory(
    private val loginViewModel: LoginViewModel,
    private val userInteractor: LoginDependencies.UserInteractor
) : ViewModelProvider.Factory {

    private val loginCoreViewModel: LoginCoreViewModel
        get() = loginViewModel

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass.cast throws ClassCastException when the requested class cannot hold a
        // GoogleLoginViewModel, so this factory serves only that type.
        return modelClass.cast(GoogleLoginViewModel(loginCoreViewModel, userInteractor))!!
    }
}
