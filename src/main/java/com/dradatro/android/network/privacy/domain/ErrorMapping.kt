/*
 * Sorts an exception from a network call into a PrivacyError type, keeping the original exception
 * inside it.
 */
package com.dradatro.android.network.privacy.domain

import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

fun mapToPrivacyError(exception: Exception): PrivacyError {
    return when (exception) {
        is ConnectException,
        is UnknownHostException -> PrivacyError(PrivacyError.Type.NO_INTERNET, exception)

        is HttpException -> {
            // Only status 403 and 409 get their own types; a 500 response, for example, becomes
            // OTHER.
            when (exception.code()) {
                403 -> PrivacyError(PrivacyError.Type.FORBIDDEN, exception)
                409 -> PrivacyError(PrivacyError.Type.VERSION_CONFLICT, exception)
                else -> PrivacyError(PrivacyError.Type.OTHER, exception)
            }
        }
        else -> PrivacyError(PrivacyError.Type.OTHER, exception)
    }
}
