/*
 * Drives the password login screen: attemptLogin validates input and either starts a login through
 * the interactor or, in forgot-password mode, routes the id to the reset hooks. A subscription
 * made at construction turns each PasswordLoginStatus into view updates on the Android main
 * thread. forgotPasswordMode is the shared state that attemptLogin, handleBackPress and
 * startForgotPassword read and write.
 */
package com.dradatro.android.login.passwordlogin

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class PasswordLoginPresenter constructor(val loginInteractor: PasswordLoginContract.Interactor, protected val trackingInteractor: PasswordLoginContract.TrackingInteractor) : PasswordLoginContract.Presenter() {

    protected val disposables = CompositeDisposable()
    var forgotPasswordMode: Boolean = false

    /**
     * Subscribes during construction, so status events can arrive before any other setup; results
     * are observed on the main thread because they go straight into view calls.
     */
    init {
        disposables.add(loginInteractor.observeLoginStatus().subscribeOn(Schedulers.ˎ()).observeOn(AndroidSchedulers.mainThread()).subscribe({ passwordLoginStatus -> handlePasswordLoginStatus(passwordLoginStatus) }))
    }

    private fun handlePasswordLoginStatus(passwordLoginStatus: PasswordLoginStatus) {
        // Any code other than these four is ignored. Success saves credentials before closing and
        // leaves progress showing; each failure restores the tab bar, hides progress and shows its
        // own error.
        when (passwordLoginStatus.loginCode) {
            PasswordLoginStatus.PasswordLoginCode.LOGIN_SUCCESS -> {
                trackingInteractor.trackInteraction("success", "login")
                view().saveSmartLockCredentials()
                view().closeAndContinueLogin()
            }
            PasswordLoginStatus.PasswordLoginCode.NO_INTERNET -> {
                view().notifyPagerFragmentTabBarVisibilityChanged(true)
                view().hideProgress()
                view().showNoInternetError()
            }
            PasswordLoginStatus.PasswordLoginCode.LOGIN_FAILED_SYSTEM_ERROR -> {
                view().notifyPagerFragmentTabBarVisibilityChanged(true)
                view().hideProgress()
                view().showInternalServerError()
            }
            PasswordLoginStatus.PasswordLoginCode.LOGIN_FAILED_INVALID_CREDENTIALS -> {
                view().notifyPagerFragmentTabBarVisibilityChanged(true)
                view().hideProgress()
                view().showInvalidCredentialsError()
                trackingInteractor.trackError("login_wrong_credentials")
            }
            else -> {
            }
        }
    }

    override fun destroy() {
        disposables.ˋ()
    }


    final override fun handleBackPress(): Boolean {
        if (forgotPasswordMode) {
            view().leaveForgotPasswordMode()
            forgotPasswordMode = false
            return true
        }
        return false
    }

    /**
     * Both checks run before branching, even though forgot-password mode ignores the password
     * result.
     */
    fun attemptLogin(id: String, password: String) {
        val isLoginIdValid = loginInteractor.isLoginIdValid(id)
        val isPasswordValid = loginInteractor.isPasswordValid(password)
        if (forgotPasswordMode) {
            trackingInteractor.trackInteraction("attempt", "forgot_password")
            if (isLoginIdValid) {
                requestPasswordResetFor(id)
            } else {
                validateLoginId(id, true)
            }
            return
        }

        trackingInteractor.trackInteraction("attempt", "login")
        // If validation fails, the tab bar is shown again at once below; otherwise a failure
        // status shows it again.
        view().notifyPagerFragmentTabBarVisibilityChanged(false)
        // The id check wins: an invalid id with an empty password calls validateLoginId(id, false)
        // and tracks login_password_empty, but shows no password error.
        if (isLoginIdValid && isPasswordValid) {
            view().hideKeyboard()
            view().showProgress()
            loginInteractor.login(id, password)
        } else {
            view().notifyPagerFragmentTabBarVisibilityChanged(true)
            if (!isLoginIdValid) {
                validateLoginId(id, false)
            } else if (!isPasswordValid) {
                view().showInvalidPasswordError()
            }
            if (password.isEmpty()) {
                trackingInteractor.trackError("login_password_empty")
            }
        }
    }

    final override fun startForgotPassword() {
        forgotPasswordMode = true
        trackingInteractor.reportForgotPasswordScreenView()
        view().enterForgotPasswordMode()
    }

    fun login(id: String, password: String) {
        attemptLogin(id, password)
    }
}
