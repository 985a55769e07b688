/*
 * Maps a failed verify call to a view message. IO failures show no network, 404 means no pending
 * verification for the number, and 412 means an invalid SMS token. Any other status or error shows
 * a generic server error.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification

import java.io.IOException
import retrofit2.HttpException

internal class VerifyErrorHandler(private val presenter: PhoneVerificationPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when {
            throwable is IOException -> presenter.attachedView().showNetworkUnavailable()
            throwable is HttpException -> when (throwable.code()) {
                404 -> presenter.attachedView().showNoPhoneVerificationFoundError()
                412 -> presenter.attachedView().showInvalidSmsTokenError()
                else -> presenter.attachedView().showInternalServerError()
            }
            else -> presenter.attachedView().showInternalServerError()
        }
    }
}
