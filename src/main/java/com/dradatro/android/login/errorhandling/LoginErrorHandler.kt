/*
 * Maps a failure from login or registration to the LoginError that is shown to the user.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.network.base.exceptions.RateLimitException
import java.io.IOException

internal object LoginErrorHandler {

    @JvmStatic
    fun toLoginError(mode: RegistrationMode, exception: Throwable, isRegistration: Boolean): LoginError = when {
        exception is RateLimitException -> GenericServerError()
        exception is IOException -> NoNetworkLoginError()
        exception is LoginException -> {
            when (exception.statusCode) {
                // A 401 in social mode means a conflicting third-party account; in any other mode
                // it means an existing user on registration, or bad credentials on login.
                401 -> when (mode) {
                    // A null email becomes an empty string before it is formatted into the
                    // message.
                    RegistrationMode.SOCIAL -> ConflictingUserLoginError(exception.email.orEmpty(), exception.loginProvider)
                    else -> if (isRegistration) UserAlreadyExistsLoginError() else InvalidCredentialsLoginError()
                }
                in 500..599 -> GenericServerLoginError(isRegistration)
                -500 -> NoNetworkLoginError()
                422 -> PasswordNotAllowed()
                451 -> UnavailableForLegalReasonsError()
                else -> UnknownLoginError(isRegistration)
            }
        }
        else -> UnknownLoginError(isRegistration)
    }
}
