/*
 * Drives the password-reset screen. Input is checked through the interactor in a fixed order, then
 * the interactor's Completable runs on Schedulers.ˎ() and its result comes back on the main
 * thread, where HTTP status codes are turned into view errors. The set-password and resend
 * requests each have their own CompositeDisposable, so starting one kind never cancels the other.
 * destroy disposes both containers.
 */
package com.dradatro.android.login.passwordlogin.phone.passwordreset

import com.dradatro.android.logging.Logger
import com.dradatro.android.network.base.exceptions.RateLimitException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class PhonePasswordResetPresenter(
        private val interactor: PhonePasswordResetContract.Interactor,
        private val phoneNumber: String
) : PhonePasswordResetContract.Presenter() {
    /**
     * Holds at most the latest set-password subscription, because it is cleared before each new
     * request.
     */
    private val setPasswordDisposables = CompositeDisposable()
    private val resendDisposables = CompositeDisposable()

    override fun destroy() {
        setPasswordDisposables.dispose()
        resendDisposables.dispose()
    }

    /**
     * Calls view() while the presenter is being constructed, so the token description with the
     * phone number is requested at once.
     */
    init {
        view().showSmsTokenDescription(phoneNumber)
    }

    override fun onSetNewPasswordClicked(smsToken: String, password: String) {
        Logger.d(TAG, "onSetNewPasswordClicked")
        // The token is checked first, so when both the token and the password are bad only the
        // token error is shown.
        if (!interactor.isSmsTokenValid(smsToken)) {
            view().showInvalidSmsTokenError()
        } else if (!interactor.isPasswordValid(password)) {
            view().showInvalidPasswordError(true)
        } else if (!interactor.isNetworkAvailable()) {
            view().showNetworkUnavailable()
        } else {
            // clear() disposes an earlier request that is still running and keeps the container
            // usable, unlike dispose() in destroy, so a second tap replaces the first request.
            setPasswordDisposables.clear()
            interactor.setNewPassword(phoneNumber, smsToken, password)
                    .subscribeOn(Schedulers.ˎ())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = {
                        if (it is HttpException) {
                            // For example, 400 shows the reset-failed error, 403 shows the SMS
                            // token error, and 500 or any other code shows the internal server
                            // error.
                            when (it.code()) {
                                400 -> { view().showResetPasswordFailedError() }
                                403 -> { view().showInvalidSmsTokenError() }
                                else -> { view().showInternalServerError() }
                            }
                        } else {
                            // Any error that is not an HttpException ends here.
                            view().showInternalServerError()
                        }
                    }, onComplete = {
                        view().finish(true, phoneNumber, password)
                    }).addTo(setPasswordDisposables)
        }
    }

    override fun onResendSmsTokenClicked() {
        Logger.d(TAG, "onResendSmsClicked")
        if (!interactor.isNetworkAvailable()) {
            view().showNetworkUnavailable()
        } else {
            resendDisposables.clear()
            // On success the entered token is cleared, so the user types the code from the new
            // SMS.
            interactor.resendSmsToken(phoneNumber)
                    .subscribeOn(Schedulers.ˎ())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = {
                        when (it) {
                            is RateLimitException -> { view().showRateLimitError() }
                            is HttpException -> {
                                // RateLimitException is matched before HttpException, so an error
                                // of that type always shows the rate-limit message, and only a
                                // plain HTTP 400 maps to the SMS request error.
                                when (it.code()) {
                                    400 -> { view().showRequestPhoneVerificationSmsError() }
                                    else -> { view().showInternalServerError() }
                                }
                            }
                            else -> { view().showInternalServerError() }
                        }
                    }, onComplete = {
                        view().clearSmsTokenText()
                    }).addTo(resendDisposables)
        }
    }

    override fun submitSmsToken(smsToken: String) {
        // The button is enabled only while the token is exactly six digits.
        view().enableSetPasswordButton(interactor.isSmsTokenValid(smsToken))
    }

    override fun onPhoneNumberEntered(password: String) {
        // Hides the password error that onSetNewPasswordClicked shows with true.
        view().showInvalidPasswordError(false)
    }

    companion object {
        private const val TAG = "PhonePasswordResetPresenter"
    }
}
