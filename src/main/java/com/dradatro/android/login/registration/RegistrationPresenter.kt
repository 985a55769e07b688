/*
 * Drives the registration form. The init block configures the view for the RegistrationMode,
 * checks any prefilled birth date and subscribes to the login view model's error stream.
 * onJoinClicked merges the view's form data into the stored registrationData and validates it
 * through the interactor, tracking each failing field. It then shows errors, shows
 * country-specific additional requirements, or publishes the data.
 * onAdditionalRequirementsConfirmed completes the requirements path. Field-change callbacks clear
 * their own field error, and destroy disposes every subscription.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.tracking.RegistrationBirthdateEmptyInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationBirthdateTooYoungInvalidInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationEmailAlreadyExistsInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationEmailEmptyInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationEmailInvalidInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationFirstNameInvalidInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationGenderInvalidInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationLastNameInvalidInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationPasswordEmptyInteractionData
import com.dradatro.android.login.registration.tracking.RegistrationPasswordInvalidInteractionData
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsUseCase
import com.dradatro.android.login.sso.adidas.additionalrequirements.CountryRequirements
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.user2.util.isValidBirthDateSingle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class RegistrationPresenter(
    private val mode: RegistrationMode,
    private val registrationData: LoginRegistrationData,
    private val interactor: RegistrationInteractor,
    model: LoginViewModel,
    private val showHints: Boolean,
    private val requirementsUseCase: AdditionalRequirementsUseCase,
    private val prefillPassword: Boolean
) : RegistrationContract.Presenter() {

    /**
     * Holds the validation started by the latest join click. It is kept outside disposables so a
     * new click can cancel only the previous validation.
     */
    private var joinSubscription: Disposable? = null

    /**
     * Collects the birth date check and the error stream subscription so destroy can dispose both
     * together.
     */
    private val disposables = CompositeDisposable()

    init {
        interactor.trackScreenView()
        when (mode) {

            RegistrationMode.EMAIL -> {
                // If the data already has a gender, the picker is hidden.
                if (registrationData.gender != null) {
                    view().hideGenderPicker()
                }

                // An existing password is written into the field only when prefillPassword is set.
                if (prefillPassword) {
                    this.registrationData.password?.let { view().setDevPassword(it.password) }
                }
            }
            RegistrationMode.SOCIAL -> {
                view().hidePasswordAndLoading()
                view().showSocialHints()
                // A well-formed email hides the field. Otherwise the field stays visible and is
                // highlighted for correction.
                if (interactor.isValidUserInput(registrationData.email))
                    view().hideEmailField()
                else
                    view().highlightEmailError()
            }
            RegistrationMode.MISSING_DATA -> {
                view().hidePasswordAndLoading()
                view().hideToolbar()
                view().setCtaText(R.string.registration_button_continue)
                view().hideFooterViews()
                view().disableEmailField()

                // The field is disabled in every case, and hidden as well when the email is well
                // formed.
                if (interactor.isValidUserInput(registrationData.email))
                    view.hideEmailField()
            }
            RegistrationMode.ADIDAS_SSO -> {
                view().hideToolbar()
                view().hideFooterViews()
                view().setTitle(R.string.fill_the_gap_screen_title)
                view().setSubtitle(R.string.fill_the_gap_screen_description)
                view().hidePasswordAndLoading()

                // A well-formed email stays visible but cannot be edited.
                if (interactor.isValidUserInput(registrationData.email))
                    view().disableEmailField()
            }
        }

        // A missing country code becomes an empty string, the same way the interactor handles it.
        val countryCode = registrationData.countryCode.orEmpty()
        // Runs on the io scheduler and delivers on the main thread. doOnEvent fills the form from
        // registrationData on both success and error, before the handlers run. An error changes
        // nothing beyond that.
        val birthdateValidation = UserDataValidators.isValidBirthDateSingle(registrationData.birthDateMs, countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> view().setUserData(registrationData) }
            .subscribeBy(
                onError = {
                    /* ignore */
                },
                onSuccess = {
                    when (mode) {
                        RegistrationMode.EMAIL -> {
                            // The join button is enabled up front only when the prefilled birth
                            // date is valid and no password was prefilled.
                            if (it.isValid && !prefillPassword) {
                                view.enableJoinButton()
                            }
                        }
                        RegistrationMode.SOCIAL -> {
                            if (!it.isValid) {
                                // An invalid prefilled birth date is flagged together with the
                                // required minimum age.
                                view.setBirthDateError(true, it.requiredMinAge)
                            }
                        }
                        else -> { /* nothing needed here */ }
                    }
                }
            )

        disposables.add(birthdateValidation)

        // EMAIL mode shows email hints; every other mode shows social hints.
        if (showHints) {
            when (mode) {
                RegistrationMode.EMAIL -> view.showEmailHints()
                else -> view.showSocialHints()
            }
            view.showTitle()
        }

        // Errors from the login view model reach handleErrors on the main thread until destroy
        // disposes the subscription.
        val disposable = model.errorStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleErrors)
        disposables.add(disposable)
    }

    /**
     * Turns loading off first. A 401 outside SOCIAL mode is tracked as an already-existing email.
     * A 422 also marks the password field. Both cases still fall through to showLoginError. Only
     * CancelledException returns early and shows no error.
     */
    private fun handleErrors(e: Throwable) {
        view.setLoading(false)
        when (e) {
            is LoginException -> {
                if (mode != RegistrationMode.SOCIAL && e.statusCode == 401) {
                    interactor.trackError(RegistrationEmailAlreadyExistsInteractionData())
                }

                if (e.statusCode == 422) {
                    view().showPasswordError()
                }
            }
            is CancelledException -> return
        }

        view().showLoginError(LoginErrorHandler.toLoginError(mode, e, true))
    }

    /**
     * Completes the path that showAdditionalRequirements opened. It accepts the terms and
     * publishes, like the join flow does when no requirements exist.
     */
    override fun onAdditionalRequirementsConfirmed() {
        registrationData.agbAccepted = true

        view().setLoading(true)
        view().publishRegistrationData(registrationData)
    }

    /**
     * Also clears any birth date error.
     */
    override fun hideProgress() {
        view().setLoading(false)
        view().setBirthDateError(false, null)
    }

    override fun onEmailChanged(email: String) {
        view().setEmailError(false)
    }

    override fun onFirstNameChanged(firstName: String) {
        view().setFirstNameError(false)
    }

    override fun onCountryChanged() {
        view().setGenderError(false)
    }

    override fun onGenderPickerFocused() {
        view().hideKeyboard()
    }

    /**
     * joinSubscription is not in disposables, so it is disposed separately.
     */
    override fun destroy() {
        disposables.dispose()

        val s = joinSubscription
        if (s != null) {
            s.dispose()
        }
    }

    override fun onViewAttached(view: RegistrationContract.View) {
        super.onViewAttached(view)
        // When hints are shown, the keyboard is hidden as soon as the view attaches.
        if (showHints) {
            view().hideKeyboard()
        }
    }

    /**
     * Without a connection, the error is shown and nothing is merged or validated.
     */
    override fun onJoinClicked(data: LoginRegistrationData) {
        if (!interactor.isConnected()) {
            view().showLoginError(NoNetworkLoginError())
            return
        }

        // Cancels any earlier validation so only this click's result reaches the view.
        joinSubscription?.let { it.dispose() }

        // Only non-null values overwrite the stored data; absent fields keep their earlier or
        // prefilled values.
        data.email?.let { registrationData.email = it }
        // An empty Password does not replace a stored one.
        data.password?.let { password ->
            if (!password.isEmpty()) {
                registrationData.password = password
            }
        }
        data.firstName?.let { registrationData.firstName = it }
        data.lastName?.let { registrationData.lastName = it }
        data.birthDateMs?.let { registrationData.birthDateMs = it }
        data.gender?.let { registrationData.gender = it }
        data.height?.let { registrationData.height = it }
        data.weight?.let { registrationData.weight = it }
        data.avatarPath?.let { registrationData.avatarPath = it }
        data.agbAccepted?.let { registrationData.agbAccepted = it }
        data.connectedUserToken?.let { registrationData.connectedUserToken = it }

        // An empty login id is ignored and the stored one is kept.
        data.loginId?.let {
            if (it.isNotEmpty()) registrationData.loginId = data.loginId
        }

        data.countryCode?.let { registrationData.countryCode = it }

        // Because of subscribeOn, doOnSuccess runs on the io scheduler before results move to the
        // main thread. It records one tracking event for each invalid field.
        joinSubscription = interactor.validate(registrationData)
            .doOnSuccess {
                if (!it.isFirstNameValid) {
                    interactor.trackError(RegistrationFirstNameInvalidInteractionData())
                }

                if (!it.isLastNameValid) {
                    interactor.trackError(RegistrationLastNameInvalidInteractionData())
                }

                if (!it.isEmailValid) {
                    // A null or empty email is tracked as empty; any other rejected value is
                    // tracked as invalid.
                    if (registrationData.email.isNullOrEmpty()) {
                        interactor.trackError(RegistrationEmailEmptyInteractionData())
                    } else {
                        interactor.trackError(RegistrationEmailInvalidInteractionData())
                    }
                }

                // Password failures are tracked only in EMAIL mode.
                if (mode == RegistrationMode.EMAIL) {
                    if (!it.isPasswordValid) {
                        if (registrationData.password?.isEmpty() == true) {
                            interactor.trackError(RegistrationPasswordEmptyInteractionData())
                        } else {
                            interactor.trackError(RegistrationPasswordInvalidInteractionData())
                        }
                    }
                }

                if (!it.isGenderValid) {
                    interactor.trackError(RegistrationGenderInvalidInteractionData())
                }

                if (!it.birthdateValidationResult.isValid) {
                    // A birth date of null or 0 counts as empty. Any other rejected date is
                    // tracked as too young.
                    if (registrationData.birthDateMs == null || registrationData.birthDateMs?.equals(0L) == true) {
                        interactor.trackError(RegistrationBirthdateEmptyInteractionData())
                    } else {
                        interactor.trackError(RegistrationBirthdateTooYoungInvalidInteractionData())
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    view().showLoginError(LoginErrorHandler.toLoginError(mode, e, true))
                },
                onSuccess = {
                    view.showValidationErrors(registrationData, it)
                    if (it.isValid.not() && it.isPasswordValid) {
                        view().hideKeyboard()
                    }

                    if (it.isValid) {
                        // In EMAIL mode, the login id becomes the email from this click's form
                        // data.
                        if (mode == RegistrationMode.EMAIL) {
                            registrationData.loginId = data.email!!
                        }

                        // Requirements are looked up only when a country code is set. A null
                        // result, from no code or no requirements, publishes immediately with the
                        // terms accepted. Otherwise the view shows the requirements, and the flow
                        // continues in onAdditionalRequirementsConfirmed.
                        val requirements: CountryRequirements? = registrationData.countryCode?.let { countryCode ->
                            requirementsUseCase.getCountryRequirements(countryCode)
                        }

                        if (requirements == null) {
                            registrationData.agbAccepted = true
                            view().setLoading(true)
                            view().publishRegistrationData(registrationData)
                        } else {
                            view().showAdditionalRequirements(requirements, registrationData.countryCode)
                        }
                    }
                })
    }

    override fun onLastNameChanged(lastName: String) {
        view().setLastNameError(false)
    }

    /**
     * Gaining focus shows the indicator. Losing focus hides it only when the password is empty or
     * valid, so an invalid entry keeps it visible.
     */
    override fun onPasswordFocusChanged(hasFocus: Boolean, data: Password) {
        if (hasFocus) {
            view().showLoadingIndicator()
        } else if (data.isEmpty() || data.isValid()) {
            view().hideLoadingIndicator()
        }
    }

    /**
     * Empty input hides the visibility toggle and shows the general rule text. Non-empty input
     * that is invalid shows the first failing rule; for example, "abcdefgh" gives the uppercase
     * rule. Valid input clears the helper text.
     */
    override fun onPasswordChanged(data: Password) {
        view().clearPasswordError()

        if (data.isEmpty()) {
            view().hidePasswordVisibilityToggle()
            view().setPasswordHelperText(R.string.password_rule_description)
        } else {
            view().showPasswordVisibilityToggle()

            if (data.isValid()) {
                view().clearPasswordHelperText()
            } else {
                view().setPasswordHelperText(data.getRuleErrorResId())
            }
        }
    }
}
