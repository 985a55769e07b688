/*
 * Fallback error for unmatched failures: it uses a general message, and its title depends on
 * whether the user was registering.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class UnknownLoginError(isRegistration: Boolean) : LoginError(
    messageRes = R.string.registration_general_error_message,
    titleRes = if (isRegistration) {
        R.string.registration_error_dradatro_server_generic_title
    } else {
        R.string.login_error_dradatro_server_generic_title
    }
)
