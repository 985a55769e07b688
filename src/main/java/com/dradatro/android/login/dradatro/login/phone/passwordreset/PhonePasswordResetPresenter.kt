/*
 * Runs the SMS-token password reset for one phone number. The view reports clicks and focus
 * changes. The presenter checks input and connectivity itself, then calls the interactor on the io
 * scheduler and passes the outcome to the view on the main thread. Resend and reset requests live
 * in separate containers, so a new request of one kind cancels only the pending request of that
 * same kind.
 */
package com.dradatro.android.login.dradatro.login.phone.passwordreset

import com.dradatro.android.login.registration.Password
import com.dradatro.android.network.base.exceptions.RateLimitException
import com.dradatro.android.results.settings.ResultsSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

internal class PhonePasswordResetPresenter(internal val interactor: PhonePasswordResetContract.Interactor, private val phoneNumber: String) :
    PhonePasswordResetContract.Presenter() {

    private val passwordResetDisposables = CompositeDisposable()
    internal val resendDisposables = CompositeDisposable()

    init {
        view().showSmsTokenDescription(phoneNumber)
    }

    override fun onResendSmsClicked() {
        ResultsSettings.log("RtLogin", "onResendSmsClicked")
        if (!interactor.isInternetAvailable()) {
            view().showNetworkUnavailable()
            return
        }

        // Clearing first cancels a resend still in flight, so repeated taps leave only the latest
        // request subscribed. Unlike dispose, clear keeps the container usable for the add that
        // follows.
        resendDisposables.clear()
        resendDisposables.add(interactor.resendSmsToken(phoneNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    if (throwable is RateLimitException) {
                        view().showRateLimitError()
                    } else if (throwable is HttpException) {
                        // A 400 response maps to the SMS request error, while any other status,
                        // such as 500, falls through to the generic server error.
                        when (throwable.code()) {
                            400 -> view().showRequestPhoneVerificationSmsError()
                            else -> view().showInternalServerError()
                        }
                    } else {
                        view().showInternalServerError()
                    }
                },
                onComplete = {
                    view().clearSmsTokenText()
                }
            ))
    }

    override fun onSetNewPasswordClicked(token: String, password: Password) {
        ResultsSettings.log("RtLogin", "onSetNewPasswordClicked")
        // Checks run in order (token, then password, then connectivity) and each failure returns
        // early. So with both a bad token and a bad password, only the token error shows and
        // nothing is sent.
        if (!interactor.isValidSmsToken(token)) {
            view().showInvalidSmsTokenError()
            return
        }

        if (!password.isValid()) {
            view().hidePasswordHelperText()
            view().showInvalidPasswordError(password.validationError())
            return
        }

        if (!interactor.isInternetAvailable()) {
            view().showNetworkUnavailable()
            return
        }

        passwordResetDisposables.clear()
        passwordResetDisposables.add(interactor.setNewPassword(phoneNumber, token, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    if (throwable is HttpException) {
                        when (throwable.code()) {
                            400 -> view().showResetPasswordFailedError()
                            // A 403 is shown as a rejected token rather than as a failed reset.
                            403 -> view().showInvalidSmsTokenError()
                            else -> view().showInternalServerError()
                        }
                    } else {
                        view().showInternalServerError()
                    }
                },
                onComplete = {
                    view().finish(true, phoneNumber, password)
                }
            ))
    }

    override fun destroy() {
        // After dispose, each container disposes anything added later, so a click arriving after
        // destroy cannot reach the view.
        passwordResetDisposables.dispose()
        resendDisposables.dispose()
    }

    override fun onPasswordChanged(hasFocus: Boolean, password: Password) {
        if (hasFocus) {
            view().showPasswordStrengthIndicator()
        } else {
            // On losing focus the indicator stays visible only for a non-empty invalid password,
            // so the user still sees what is wrong.
            if (password.isEmpty() || password.isValid()) {
                view().hidePasswordStrengthIndicator()
            }
        }
    }
}
