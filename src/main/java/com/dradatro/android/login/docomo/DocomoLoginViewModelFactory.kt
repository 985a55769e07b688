/*
 * Builds DocomoLoginViewModel with a SavedStateHandle from the owner's saved state and passes in
 * the shared core view model and user interactor. No default arguments are given, and context
 * falls back to its default.
 */
package com.dradatro.android.login.docomo

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies

class DocomoLoginViewModelFactory(
        owner: SavedStateRegistryOwner,
        private val loginCoreViewModel: LoginCoreViewModel,
        private val userInteractor: LoginDependencies.UserInteractor
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // cast throws ClassCastException if any other ViewModel class is requested through this
        // factory.
        return modelClass.cast(DocomoLoginViewModel(
                loginCoreViewModel = loginCoreViewModel,
                userInteractor = userInteractor,
                handle = handle
        ))!!
    }
}
