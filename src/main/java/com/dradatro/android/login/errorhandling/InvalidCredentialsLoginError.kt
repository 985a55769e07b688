/*
 * Login failure for wrong credentials, with its own title and message.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class InvalidCredentialsLoginError : LoginError(
    messageRes = R.string.email_login_error_login_failed_message,
    titleRes = R.string.email_login_error_login_failed_title
)
