/*
 * Error tracking event for an empty email during forgot password; any map passed replaces the
 * default.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

internal data class ForgotPasswordEmailEmptyInteractionData(override val parameters: Map<String, String> = mapOf(
    "ui_type" to "forgot_password_email_empty"
)) : ErrorInteractionData()
