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

    private val viewModel: LoginCoreViewModel = loginViewModel
    private val interactor: EmailLoginContract.Interactor = interactor
    private val trackingInteractor: EmailLoginContract.TrackingInteractor = trackingInteractor
    private val disposables = CompositeDisposable();
    /**
     * True while the forgot-password screen is shown. It makes login() send a reset request and
     * makes back close that screen.
     */
    private var isPasswordResetPending = false

    /**
     * Login failures arrive through the shared view model rather than from the login call. They
     * are observed on the main thread because every branch touches the view.
     */
    init {
        loginViewModel.errors
            .observeOn(AndroidSchedulers.mainThread()).subscribe { error ->
                view().hideProgress()
                // A 401 is treated as wrong credentials, so the password field is marked instead
                // of showing a generic error.
                if (error is LoginException && error.statusCode == 401) {
                    view().showPasswordError()
                    this.trackingInteractor.trackWrongCredentials()
                } else if ((error !is CancelledException)) {
                    view().showError(
                        LoginErrorHandler.toLoginError(
                            this.interactor.accountType.registrationMode, error, false
                        )
                    )
                }
            }.addTo(disposables)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            trackingInteractor.trackLoginScreen()
        }
    }


    /**
     * A stored password logs in at once. Without one, the fields are filled and focus moves to the
     * password.
     */
    override fun onCredentialsRetrieved(credentials: SmartLockCredentials) {
        view.showCredentials(credentials.loginId, credentials.password?.password ?: "")
        if (credentials.password?.password.isNullOrEmpty()) {
            view.focusPassword()
        } else {
            login(credentials.loginId, credentials.password!!)
        }
    }

    override fun onForgotPasswordClicked() {
        isPasswordResetPending = true
        trackingInteractor.trackForgotPasswordScreen()
        view().showForgotPassword()
    }

    override fun onEmptyEmailSubmitted() {
        view().focusPassword()
    }

    override fun destroy() {
        disposables.e();
    }

    /**
     * Back first returns from forgot-password to login and consumes the event. Otherwise returning
     * false leaves handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (isPasswordResetPending) {
            view().showLogin()
            isPasswordResetPending = false
            return true
        }
        return false
    }

    /**
     * In reset mode only the email is checked and the password is ignored.
     */
    override fun login(loginId: String, password: Password) {
        val emailIsValid = interactor.isValidEmail(loginId)
        val passwordIsValid = interactor.isPasswordValid(password)

        if (isPasswordResetPending) {
            trackingInteractor.trackForgotPasswordAttempt()

            if (emailIsValid) {
                view().hideKeyboard()
                // Without a network no reset is attempted and reset mode stays on.
                if (!interactor.isNetworkAvailable()) {
                    view().showError(NoNetworkLoginError())
                    return
                }

                view().showProgress()
                interactor.requestPasswordReset(loginId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // This only runs on a real completion. An error skips it before
                        // onErrorComplete turns that error into completion, so failed resets are
                        // not tracked as a success.
                        trackingInteractor.trackForgotPasswordSuccess()
                    }
                    // errors are swallowed, the confirmation is shown either way
                    .onErrorComplete()
                    .subscribeBy(onComplete = {
                        view().hideProgress()
                        view().showPasswordResetSuccess(loginId)
                        isPasswordResetPending = false
                        view().showLogin()
                    }).addTo(disposables)
            } else {
                trackEmailError(loginId, true)
            }
        } else {
            if (!emailIsValid) {
                trackEmailError(loginId, false)
            } else if (!passwordIsValid) {
                view().showPasswordError()
            }

            // Tracked apart from the validation branch above, so an invalid email with an empty
            // password records both events.
            if (password.isEmpty()) {
                trackingInteractor.trackPasswordEmpty()
            }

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
     * Shows the email error, then tracks empty and invalid input separately for the login and
     * forgot-password flows.
     */
    fun trackEmailError(loginId: String, isForgotPassword: Boolean) {
        view().showEmailError()
        if (loginId.isEmpty()) {
            if (isForgotPassword) {
                trackingInteractor.trackForgotPasswordEmailEmpty()
            } else {
                trackingInteractor.trackLoginEmailEmpty()
            }
        } else {
            if (isForgotPassword) {
                trackingInteractor.trackForgotPasswordEmailInvalid()
            } else {
                trackingInteractor.trackLoginEmailInvalid()
            }
        }
    }
}
