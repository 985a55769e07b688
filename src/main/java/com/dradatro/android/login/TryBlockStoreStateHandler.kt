/*
 * Reacts to each login state. Authentication changes nothing, post-authentication turns on the
 * progress indicator, and success finishes the view model.
 */
package com.dradatro.android.login

import com.dradatro.android.login.model.LoginState

class TryBlockStoreStateHandler(private val viewModel: LoginViewModel) : (LoginState) -> Unit {

    override fun invoke(state: LoginState) {
        when (state) {
            LoginState.Authentication -> Unit
            is LoginState.PostAuthentication -> {
                // Only showProgress changes; copy keeps every other field of the current view
                // state.
                viewModel.updateViewState(
                    viewModel.viewState.copy(showProgress = true)
                )
            }
            LoginState.Success -> viewModel.finishWithSuccess()
        }
    }
}
