/*
 * Generic server error whose dialog title depends on whether the user was registering or logging
 * in.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

/**
 * For example, passing true gives the registration title, and false gives the login title.
 */
class GenericServerLoginError(isRegistration: Boolean) : LoginError(
    messageRes = R.string.login_error_dradatro_server_generic_message,
    titleRes = if (isRegistration) {
        R.string.registration_error_dradatro_server_generic_title
    } else {
        R.string.login_error_dradatro_server_generic_title
    }
)
