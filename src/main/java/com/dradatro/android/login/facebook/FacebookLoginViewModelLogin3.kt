/*
 * Handles every error of the Facebook login chain. It logs out of Facebook, then either closes the
 * provider fragment or sends a ShowError event, tracking Facebook-specific failures first.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.errorhandling.Generic3rdPartyLoginError
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.facebook.tracking.FacebookConnectExceptionApmData
import com.dradatro.android.login.facebook.tracking.FacebookMeEventApmData

internal class FacebookLoginViewModelLogin3(val viewModel: FacebookLoginViewModel) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        val accountType = facebookAccountType
        val registrationMode = accountType.registrationMode
        // Logout runs before the branching, so it happens for every error type, aborted ones
        // included.
        viewModel.facebookApi.logout()

        if (e is FacebookLoginException) {
            // A user abort only closes the provider fragment; nothing is shown or tracked.
            if (e.aborted) {
                viewModel.loginCoreViewModel.handleEvent(LoginFlowEvent.CloseProviderFragment)
            } else {
                // Tracks the wrapped exception, or the wrapper itself when the listener passed
                // none.
                viewModel.trackingInteractor.coreViewModel.handleEvent(LoginFlowEvent.ApmTracking(FacebookConnectExceptionApmData(e.exception ?: e)))
                viewModel.eventSubject.onNext(FacebookLoginViewEvent.ShowError(Generic3rdPartyLoginError(accountType.name)))
            }
        } else if (e is FacebookMeException) {
            viewModel.trackingInteractor.coreViewModel.handleEvent(
                LoginFlowEvent.ApmTracking(
                    FacebookMeEventApmData(listOf("rt_user_connect_error_code" to e.errorCode))
                )
            )
            viewModel.eventSubject.onNext(FacebookLoginViewEvent.ShowError(Generic3rdPartyLoginError(accountType.name)))
        } else {
            viewModel.eventSubject.onNext(
                FacebookLoginViewEvent.ShowError(
                    LoginErrorHandler.toLoginError(
                        registrationMode,
                        e,
                        false
                    )
                )
            )
        }
    }
}
