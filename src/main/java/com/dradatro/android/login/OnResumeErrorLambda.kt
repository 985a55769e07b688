/*
 * On an error, clears the in-progress flag and hides the progress indicator in a coroutine on the
 * model's scope.
 */
package com.dradatro.android.login

import kotlinx.coroutines.launch

internal class OnResumeErrorLambda(private val model : LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(p1 : Throwable) {
        model.loginInProgress = false
        model.scope.launch {
            val newState = when {
                // When the mobile SSO check passes, only a copy goes to updateViewState and
                // viewState is not reassigned.
                model.hasAdidasMobileSsoUseCase.hasAdidasMobileSso() -> model.viewState.copy(
                    showProgress = false
                )
                else -> {
                    // Without mobile SSO, the view switches to StartJourney and is stored in
                    // viewState first.
                    model.viewState = model.viewState.copy(
                        showProgress = false,
                        loginViewType = LoginViewType.StartJourney
                    )
                    model.viewState
                }
            }
            model.updateViewState(newState)
        }}
    }
