/*
 * Groups the MVP types for phone verification. The Presenter takes user events, the View shows
 * results and is also implemented by PhoneVerificationContract$ViewViewProxy through dispatched
 * actions, and the Interactor makes network calls that return a Single of
 * PhoneVerificationStructure, along with synchronous checks.
 */
package com.dradatro.android.login.passwordlogin.phone.verification

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure

import io.reactivex.Single

interface PhoneVerificationContract {
    /**
     * Passes the View class token to BasePresenter.
     */
    abstract class Presenter : BasePresenter<View>(View::class.java) {
        abstract fun onVerifyClicked(smsToken: String)
        /**
         * Takes no argument, so the implementation must already know which number to verify.
         */
        abstract fun onResendSmsClicked()
        abstract fun onSmsTokenChanged(smsToken: String)
    }

    interface View : BaseView {
        fun showPhoneNumber(phoneNumber: String)
        fun showRateLimitException()
        fun finishWithVerificationSuccess()
        fun showInvalidSmsTokenError()
        /**
         * The parameter is the enabled state of the verify button, whatever its name says.
         */
        fun setVerifyButtonEnabled(isPhoneNumberValid: Boolean)
        fun showNetworkUnavailable()
        fun showInvalidPhoneNumberError()
        fun clearSmsTokenText()
        fun showNoPhoneVerificationFoundError()
        fun showInternalServerError()

        companion object
    }

    interface Interactor {
        /**
         * Takes a password along with the phone number and SMS token.
         */
        fun confirmVerification(phoneNumber: String, smsToken: String, password: String): Single<PhoneVerificationStructure>
        fun requestVerification(phone: String): Single<PhoneVerificationStructure>
        fun isSmsTokenValid(smsToken: String): Boolean
        fun isNetworkAvailable(): Boolean
    }
}
