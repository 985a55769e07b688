/*
 * Turns the presenter's tracking calls into LoginFlowEvent values and passes them to the shared
 * login view model's handleEvent. The two screen methods send a ScreenTracking event with a fixed
 * screen name, followed by a usage interaction. Every other method sends only a
 * UsageInteractionTracking event that wraps a newly created interaction data object. No state is
 * kept between calls, so the calls can come in any order.
 */
package com.dradatro.android.login.dradatro.login

import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.dradatro.login.tracking.EmailScreenInteractionData
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordAttemptUsageInteractionData
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordEmailEmptyInteractionData
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordEmailInvalidInteractionData
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordScreenInteractionData
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordSuccessActivityInteractionData
import com.dradatro.android.login.dradatro.login.tracking.LoginEmailEmptyInteractionData
import com.dradatro.android.login.dradatro.login.tracking.LoginEmailInvalidInteractionData
import com.dradatro.android.login.dradatro.login.tracking.LoginPasswordEmptyInteractionData
import com.dradatro.android.login.dradatro.login.tracking.LoginWrongCredentialsInteractionData
import com.dradatro.android.login.tracking.InteractionData

class EmailLoginTrackingInteractor(loginViewModel: LoginViewModel) :
    EmailLoginContract.TrackingInteractor {
    /**
     * Despite its name, this is the login view model. It is the only field, and every event goes
     * to it.
     */
    private val view: LoginCoreViewModel = loginViewModel


    override fun reportForgotPasswordScreen() {
        // The screen event is handed over before its matching interaction event.
        view.handleEvent(
            LoginFlowEvent.ScreenTracking(
                "forgot_password"
            )
        )
        view.handleEvent(LoginFlowEvent.UsageInteractionTracking(ForgotPasswordScreenInteractionData()))
    }

    /**
     * Same pair of events as reportForgotPasswordScreen, under the login screen name.
     */
    override fun trackEmailLoginScreenView() {
        view.handleEvent(
            LoginFlowEvent.ScreenTracking(
                "login_dradatro"
            )
        )
        view.handleEvent(LoginFlowEvent.UsageInteractionTracking(EmailScreenInteractionData()))
    }

    override fun trackLoginWrongCredentialsInteraction() {
        // The presenter calls this when a login fails with status 401.
        trackInteraction(LoginWrongCredentialsInteractionData())
    }

    override fun trackForgotPasswordAttemptInteraction() {
        // Sent on every submit in forgot-password mode before the email is validated, so invalid
        // attempts are counted too.
        trackInteraction(ForgotPasswordAttemptUsageInteractionData())
    }

    override fun trackForgotPasswordEmailEmptyInteraction() {
        trackInteraction(ForgotPasswordEmailEmptyInteractionData())
    }

    override fun trackForgotPasswordEmailInvalidInteraction() {
        trackInteraction(ForgotPasswordEmailInvalidInteractionData())
    }

    override fun trackLoginEmailEmptyInteraction() {
        trackInteraction(LoginEmailEmptyInteractionData())
    }

    override fun trackLoginEmailInvalidInteraction() {
        trackInteraction(LoginEmailInvalidInteractionData())

    }

    override fun trackForgotPasswordSuccessInteraction() {
        // Reached only after the reset request completes without error.
        trackInteraction(ForgotPasswordSuccessActivityInteractionData())
    }


    override fun trackLoginPasswordEmptyInteraction() {
        // Sent whenever login is submitted with an empty password, whatever the email check found.
        trackInteraction(LoginPasswordEmptyInteractionData())
    }


    /**
     * Shared wrapper for the single-event methods; each call builds a new event object.
     */
    private fun trackInteraction(interactionData: InteractionData) {
        view.handleEvent(LoginFlowEvent.UsageInteractionTracking(interactionData))
    }
}
