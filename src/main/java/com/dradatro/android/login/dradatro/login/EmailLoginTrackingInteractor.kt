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

/**
 * All tracking goes out as LoginFlowEvent through the login view model; nothing is recorded here
 * directly.
 */
class EmailLoginTrackingInteractor(loginViewModel: LoginViewModel) :
    EmailLoginContract.TrackingInteractor {
    private val view: LoginCoreViewModel = loginViewModel


    /**
     * Each screen sends two events, the ScreenTracking event first and then the usage interaction.
     */
    override fun trackForgotPasswordScreen() {
        view.handleEvent(
            LoginFlowEvent.ScreenTracking(
                "forgot_password"
            )
        )
        view.handleEvent(LoginFlowEvent.UsageInteractionTracking(ForgotPasswordScreenInteractionData()))
    }

    /**
     * Same pair of events as trackForgotPasswordScreen, under the login screen name.
     */
    override fun trackLoginScreen() {
        view.handleEvent(
            LoginFlowEvent.ScreenTracking(
                "login_dradatro"
            )
        )
        view.handleEvent(LoginFlowEvent.UsageInteractionTracking(EmailScreenInteractionData()))
    }

    /**
     * Each interaction is created with a null argument; only its type differs between these
     * methods.
     */
    override fun trackWrongCredentials() {
        trackInteraction(LoginWrongCredentialsInteractionData(null))
    }

    override fun trackForgotPasswordAttempt() {
        trackInteraction(ForgotPasswordAttemptUsageInteractionData(null))
    }

    override fun trackForgotPasswordEmailEmpty() {
        trackInteraction(ForgotPasswordEmailEmptyInteractionData(null))
    }

    override fun trackForgotPasswordEmailInvalid() {
        trackInteraction(ForgotPasswordEmailInvalidInteractionData(null))
    }

    override fun trackLoginEmailEmpty() {
        trackInteraction(LoginEmailEmptyInteractionData(null))
    }

    override fun trackLoginEmailInvalid() {
        trackInteraction(LoginEmailInvalidInteractionData(null))

    }

    override fun trackForgotPasswordSuccess() {
        trackInteraction(ForgotPasswordSuccessActivityInteractionData(null))
    }


    override fun trackPasswordEmpty() {
        trackInteraction(LoginPasswordEmptyInteractionData(null))
    }


    /**
     * Single path for usage interactions. The screen methods call handleEvent directly because
     * they also send a ScreenTracking event.
     */
    private fun trackInteraction(interactionData: InteractionData) {
        view.handleEvent(LoginFlowEvent.UsageInteractionTracking(interactionData))
    }
}
