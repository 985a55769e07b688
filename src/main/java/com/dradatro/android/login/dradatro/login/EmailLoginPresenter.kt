/*
 * Drives the email login screen. It validates the input, then either starts authentication through
 * the shared login view model or, in forgot-password mode, sends a reset request. It reports each
 * outcome to tracking along the way. Login failures come back asynchronously on the view model's
 * error stream, which is subscribed in init. The isPasswordResetPending flag switches
 * performLogin, onBackPressed and the view between the two modes. Every subscription goes into one
 * CompositeDisposable that destroy() disposes, and after that no view callbacks arrive.
 */
package com.dradatro.android.login.dradatro.login

import com.dradatro.android.login.LoginViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.smartlock.SmartLockCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class EmailLoginPresenter(
    loginViewModel: LoginViewModel,
    interactor: EmailLoginInteractor,
    trackingInteractor: EmailLoginTrackingInteractor
) : EmailLoginContract.Presenter() {

    /**
     * The constructor takes the concrete types, but the presenter only uses them through these
     * contract interfaces.
     */
    private val viewModel: LoginCoreViewModel = loginViewModel
    private val interactor: EmailLoginContract.Interactor = interactor
    private val trackingInteractor: EmailLoginContract.TrackingInteractor = trackingInteractor
    private val disposables = CompositeDisposable();
    /**
     * True while the forgot-password screen is shown. It makes performLogin() send a reset request and
     * makes back close that screen.
     */
    private var isPasswordResetPending = false

    /**
     * Subscribes once for the presenter's whole lifetime, and destroy() disposes it. Progress is
     * hidden for every error before any branching.
     */
    init {
        loginViewModel.errorStream
            .observeOn(AndroidSchedulers.mainThread()).subscribe { error ->
                view().hideProgress()
                // Status 401 means the email or password was wrong. It gets the
                // invalid-credentials message instead of a mapped error, and it is tracked.
                if (error is LoginException && error.statusCode == 401) {
                    view().showInvalidCredentialsError()
                    this.trackingInteractor.trackLoginWrongCredentialsInteraction()
                } else if ((error !is CancelledException)) {
                    view().showError(
                        LoginErrorHandler.toLoginError(
                            this.interactor.accountType.registrationMode, error, false
                        )
                    )
                }
            }.addTo(disposables)
    }

    /**
     * On a fresh start the first empty field gets the focus.
     */
    fun onViewReady(isFreshStart: Boolean) {
        if (isFreshStart) {
            view().focusInputField()
        }
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            trackingInteractor.trackEmailLoginScreenView()
        }
    }


    override fun onCredentialsRetrieved(credentials: SmartLockCredentials) {
        view.showCredentials(credentials.loginId, credentials.password?.password ?: "")
        // When a stored password is present the login starts at once; otherwise the user must type
        // it. The !! below is only reached when the password text was non-empty, so password is
        // non-null there.
        if (credentials.password?.password.isNullOrEmpty()) {
            view.focusInputField()
        } else {
            performLogin(credentials.loginId, credentials.password!!)
        }
    }

    /**
     * The flag is set before the view switches, so the next submit is treated as a reset request.
     */
    override fun onForgotPasswordClicked() {
        isPasswordResetPending = true
        trackingInteractor.reportForgotPasswordScreen()
        view().enterForgotPasswordMode()
    }

    override fun onLoginClicked() {
        view().focusInputField()
    }

    override fun destroy() {
        disposables.dispose();
    }

    /**
     * Returning true consumes back while leaving forgot-password mode. Outside that mode, false
     * leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (isPasswordResetPending) {
            view().leaveForgotPasswordMode()
            isPasswordResetPending = false
            return true
        }
        return false
    }

    /**
     * Only the flag changes here; the view is not told to switch modes.
     */
    override fun setForgotPasswordMode(forgotPasswordMode: Boolean) {
        isPasswordResetPending = forgotPasswordMode
    }

    /**
     * Both checks run up front, although reset mode uses only the email result.
     */
    override fun performLogin(loginId: String, password: Password) {
        val emailIsValid = interactor.isValidLoginId(loginId)
        val passwordIsValid = interactor.isValidPassword(password)

        if (isPasswordResetPending) {
            trackingInteractor.trackForgotPasswordAttemptInteraction()

            if (emailIsValid) {
                view().hideKeyboard()
                // Offline, the reset is not attempted: the no-network error is shown and progress
                // never starts.
                if (!interactor.isInternetAvailable()) {
                    view().showError(NoNetworkLoginError())
                    return
                }

                view().showProgress()
                interactor.startPasswordReset(loginId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // This runs only on a real completion because it sits before
                        // onErrorComplete, so failures are not tracked as successes.
                        trackingInteractor.trackForgotPasswordSuccessInteraction()
                    }
                    // errors are swallowed, the confirmation is shown either way
                    .onErrorComplete()
                    .subscribeBy(onComplete = {
                        view().hideProgress()
                        view().showResetPassword(loginId)
                        isPasswordResetPending = false
                        view().leaveForgotPasswordMode()
                    }).addTo(disposables)
            } else {
                trackEmailError(loginId, true)
            }
        } else {
            // An invalid email reports only the email error, even when the password is empty too.
            // The password message appears only with a valid email.
            if (!emailIsValid) {
                trackEmailError(loginId, false)
            } else if (!passwordIsValid) {
                view().showInvalidCredentialsError()
            }

            // This check is independent of the email result. For example, a fully empty form
            // records both the empty-email and the empty-password events.
            if (password.isEmpty()) {
                trackingInteractor.trackLoginPasswordEmptyInteraction()
            }

            // Progress stays visible after this; only the error stream in init hides it here.
            if (emailIsValid && passwordIsValid) {
                view().hideKeyboard()
                view().showProgress()

                val loginData = LoginRegistrationData(
                    false,
                    loginId,
                    password,
                    loginId
                )
                viewModel.handleEvent(
                    LoginFlowEvent.Authenticate(
                        interactor.accountType,
                        loginData
                    )
                )
            }
        }
    }


    /**
     * Shows the invalid-login-id message, then picks one of four events by emptiness and mode. For
     * example, an empty email in forgot-password mode records
     * trackForgotPasswordEmailEmptyInteraction.
     */
    fun trackEmailError(loginId: String, isForgotPassword: Boolean) {
        view().showInvalidLoginIdError()
        if (loginId.isEmpty()) {
            if (isForgotPassword) {
                trackingInteractor.trackForgotPasswordEmailEmptyInteraction()
            } else {
                trackingInteractor.trackLoginEmailEmptyInteraction()
            }
        } else {
            if (isForgotPassword) {
                trackingInteractor.trackForgotPasswordEmailInvalidInteraction()
            } else {
                trackingInteractor.trackLoginEmailInvalidInteraction()
            }
        }
    }
}
