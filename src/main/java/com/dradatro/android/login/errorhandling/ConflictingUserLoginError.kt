/*
 * Login error for a third-party sign-in that clashes with an existing user; its message is
 * formatted with the email and provider name.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

/**
 * The two args fill the message placeholders in this order, email first.
 */
class ConflictingUserLoginError(email: String?, providerName: String) : LoginError(
    messageRes = R.string.login_error_third_party_conflicting_user_message,
    titleRes = R.string.login_error_third_party_conflicting_user_title,
    args = listOf(email, providerName))
