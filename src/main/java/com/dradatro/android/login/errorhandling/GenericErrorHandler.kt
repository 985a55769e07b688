/*
 * Maps any login failure to a LoginError: IOException becomes NoNetworkLoginError, and anything
 * else becomes GenericServerError.
 */
package com.dradatro.android.login.errorhandling

import java.io.IOException

object GenericErrorHandler {
    fun toLoginError(exception: Throwable): LoginError {
        return when (exception) {
            is IOException -> NoNetworkLoginError()
            else -> GenericServerError()
        }
    }
}
