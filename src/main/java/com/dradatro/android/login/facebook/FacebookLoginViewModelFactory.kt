/*
 * Builds FacebookLoginViewModel with a SavedStateHandle tied to the fragment, passing through the
 * core view model, user interactor, Facebook app and activity companion.
 */
package com.dradatro.android.login.facebook

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dradatro.android.common.facebook.FacebookApp
import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies

internal class FacebookLoginViewModelFactory(
    owner: FacebookLoginFragment,
    coreViewModel: LoginViewModel,
    private val userInteractor: LoginDependencies.UserInteractor,
    private val facebookApi: FacebookApp,
    private val facebookLoginActivity: FacebookLoginActivity.Companion,
) : AbstractSavedStateViewModelFactory(
    owner, null
) {
    /**
     * Stored under the LoginCoreViewModel type the view model expects; this compiles only because
     * LoginViewModel is one.
     */
    private val coreViewModel: LoginCoreViewModel = coreViewModel

    /**
     * Ignores key and modelClass and always builds FacebookLoginViewModel, so cast throws
     * ClassCastException if any other class is requested.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return modelClass.cast(
            FacebookLoginViewModel(
                coreViewModel,
                facebookLoginActivity,
                userInteractor,
                facebookApi,
                handle
            )
        )
    }
}
