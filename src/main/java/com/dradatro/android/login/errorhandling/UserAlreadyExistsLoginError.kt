/*
 * Registration error for an account that already exists, shown under the registration server
 * title.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class UserAlreadyExistsLoginError : LoginError(
    messageRes = R.string.registration_error_user_already_exists,
    titleRes = R.string.registration_error_dradatro_server_generic_title
)
