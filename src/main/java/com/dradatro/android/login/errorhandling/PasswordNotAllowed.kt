/*
 * Registration error shown when the server rejects a password as too easy to guess.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class PasswordNotAllowed : LoginError(
    messageRes = R.string.password_rule_easy_to_guess,
    titleRes = R.string.registration_error_dradatro_server_generic_title
)
