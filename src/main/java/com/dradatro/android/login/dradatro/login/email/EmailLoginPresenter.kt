/*
 * Specialises the shared password-login presenter for email. It sets the forgot-password mode on
 * the base and tracks a screen view only for plain login. Each invalid login ID is shown on the
 * view and recorded under one of four tracking events, chosen by whether the email is empty and
 * whether a password reset is under way.
 */
package com.dradatro.android.login.dradatro.login.email

import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.dradatro.login.PasswordLoginContract
import com.dradatro.android.login.dradatro.login.PasswordLoginPresenter

class EmailLoginPresenter(
    viewModel: LoginCoreViewModel,
    interactor: PasswordLoginContract.Interactor,
    trackingInteractor: PasswordLoginContract.TrackingInteractor
) : PasswordLoginPresenter(viewModel, interactor, trackingInteractor) {

    /**
     * Switches the mode and tracks the email login screen view when not in forgot-password mode.
     */
    override fun setForgotPasswordMode(isForgotPasswordMode: Boolean) {
        super.isForgotPasswordMode = isForgotPasswordMode
        // A screen view is tracked only when entering plain login mode, not when entering
        // forgot-password mode.
        if (!isForgotPasswordMode) {
            trackingInteractor.trackEmailLoginScreenView()
        }
    }

    override fun updateLoginId(email: String, isResetPasswordCase: Boolean) {
        // The view shows the invalid-email error for every call, before the tracking event is
        // picked.
        view.showInvalidLoginIdError()

        // The empty checks come first, so "" with reset true tracks forgot-password-empty, while
        // "abc" with reset false falls through to login-email-invalid.
        when {
            email.isEmpty() && isResetPasswordCase -> trackingInteractor.trackForgotPasswordEmailEmptyInteraction()
            email.isEmpty() && !isResetPasswordCase -> trackingInteractor.trackLoginEmailEmptyInteraction()
            isResetPasswordCase -> trackingInteractor.trackForgotPasswordEmailInvalidInteraction()
            else -> trackingInteractor.trackLoginEmailInvalidInteraction()
        }
    }

}
