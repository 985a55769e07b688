/*
 * Maps a failed SMS resend to a view message: a rate limit, a network IO failure, or a 400
 * response shown as an invalid phone number. Any other HTTP code or error gets a generic server
 * error.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification

import com.dradatro.android.network.base.exceptions.RateLimitException
import java.io.IOException
import retrofit2.HttpException

internal class ResendErrorHandler(private val presenter: PhoneVerificationPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when {
            // Branches are tested top to bottom, so the first matching type wins.
            throwable is RateLimitException -> presenter.attachedView().showRateLimitException()
            throwable is IOException -> presenter.attachedView().showNetworkUnavailable()
            throwable is HttpException -> when (throwable.code()) {
                400 -> presenter.attachedView().showInvalidPhoneNumberError()
                else -> presenter.attachedView().showInternalServerError()
            }
            else -> presenter.attachedView().showInternalServerError()
        }
    }
}
