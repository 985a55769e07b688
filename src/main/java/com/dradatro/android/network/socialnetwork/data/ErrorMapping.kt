/*
 * Converts exceptions from social network calls into SocialNetworkError, keeping the original
 * exception. The checks run in order: connection failures, then HTTP 409, then HTTP 403 whose
 * error body says the user is not confirmed. Anything else falls through to OTHER.
 */
package com.dradatro.android.network.socialnetwork.data

import com.dradatro.android.network.socialnetwork.domain.SocialNetworkError
import java.net.ConnectException
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

fun Exception.toDomainObject(): SocialNetworkError {
    if (this is ConnectException || this is UnknownHostException) {
        return SocialNetworkError(
            type = SocialNetworkError.Type.NO_CONNECTION,
            realException = this
        )
    }

    if (this is HttpException && code() == 409) {
        return SocialNetworkError(
            type = SocialNetworkError.Type.ALREADY_EXISTS,
            realException = this
        )
    }

    // The body check runs only for 403 because of short-circuit evaluation. Reading the error body
    // consumes it, so it cannot be read again later.
    if (this is HttpException && code() == 403 && isEmailNotConfirmedError()) {
        return SocialNetworkError(
            type = SocialNetworkError.Type.EMAIL_NOT_CONFIRMED,
            realException = this
        )
    }

    return SocialNetworkError(
        type = SocialNetworkError.Type.OTHER,
        realException = this
    )
}

private fun HttpException.isEmailNotConfirmedError(): Boolean {
    return try {
        // A missing response or error body gives false. A body that is not JSON, or has no errors
        // array, throws JSONException, which is caught below.
        val errors = JSONObject(response()?.errorBody()?.string() ?: return false)
            .getJSONArray("errors")

        // Only the first error is checked. An empty array throws JSONException and so gives false.
        errors.getJSONObject(0).getString("code") == "USER_NOT_CONFIRMED"
    } catch (exception: JSONException) {
        false
    }
}
