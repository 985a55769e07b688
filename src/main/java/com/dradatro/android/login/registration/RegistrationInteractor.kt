/*
 * Gives the registration presenter connectivity state, form validation and tracking. Whole-form
 * validation is handed to the LoginRegistrationData object itself. Single-field checks go to
 * UserDataValidators. Tracking calls are wrapped in LoginFlowEvent instances and forwarded to the
 * login view model's handleEvent. Connectivity comes from a ConnectivityReceiver built once when
 * the interactor is constructed.
 */
package com.dradatro.android.login.registration

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.validation.ValidationResult
import com.dradatro.android.login.registration.tracking.RegistrationScreenInteractionData
import com.dradatro.android.login.tracking.ActivityInteractionData
import com.dradatro.android.login.tracking.ErrorInteractionData
import com.dradatro.android.user2.entity.BirthDateValidationResult
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.user2.util.isValidBirthDateSingle
import com.dradatro.android.constants.Gender
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.Single
import kotlinx.coroutines.GlobalScope

class RegistrationInteractor(
    context: RtApplication,
    loginViewModel: LoginViewModel
) : RegistrationContract.Interactor {

    /**
     * Stored as a plain Context, which validate passes on to the data object.
     */
    private val context: Context = context

    /**
     * Narrowed to LoginCoreViewModel because handleEvent is the only call made on it.
     */
    private val loginViewModel: LoginCoreViewModel = loginViewModel

    /**
     * Built from the application instance, not the constructor argument, and scoped to
     * GlobalScope, so its lifetime is not tied to the presenter.
     */
    private val connectivityMonitor: ConnectivityReceiver =
        ConnectivityReceiver.create(RtApplication.getInstance(), GlobalScope)

    override fun isConnected(): Boolean = connectivityMonitor.isConnected()

    override fun validate(loginRegistrationData: LoginRegistrationData): Single<ValidationResult> {
        // The data object validates itself; it is passed both as the receiver and as the argument.
        return loginRegistrationData.validate(context, loginRegistrationData)
    }

    override fun trackError(interactionData: ErrorInteractionData) {
        loginViewModel.handleEvent(LoginFlowEvent.UsageInteractionTracking(interactionData))
    }

    override fun trackUsageInteractionActivity(activityInteractionData: ActivityInteractionData) {
        loginViewModel.handleEvent(LoginFlowEvent.UsageInteractionTracking(activityInteractionData))
    }

    /**
     * The same field rules as LoginRegistrationValidator.Default; a missing country code reaches
     * the birth date check as an empty string.
     */
    override fun isValidBirthdate(timestamp: Long?, timezone: String?): Single<BirthDateValidationResult> =
        UserDataValidators.isValidBirthDateSingle(timestamp, timezone.orEmpty())

    override fun isValidFirstName(firstName: String?): Boolean = UserDataValidators.isNotNullOrBlank(firstName)

    override fun isValidLastName(lastName: String?): Boolean = UserDataValidators.isNotNullOrBlank(lastName)

    override fun isValidEmail(email: String?): Boolean = UserDataValidators.isValidEmail(email)

    /**
     * Every gender value is accepted here.
     */
    override fun isValidGender(gender: Gender): Boolean = true

    /**
     * Not a contract override. The presenter uses this email-format check to decide whether a
     * prefilled email field can be hidden or disabled.
     */
    fun isValidUserInput(userInput: String?) = UserDataValidators.isValidEmail(userInput)

    /**
     * Sends a screen view named "register", then a registration usage interaction, in that order.
     */
    override fun trackScreenView() {
        loginViewModel.handleEvent(LoginFlowEvent.ScreenTracking("register"))
        loginViewModel.handleEvent(
            LoginFlowEvent.UsageInteractionTracking(
                RegistrationScreenInteractionData()
            )
        )
    }
}
