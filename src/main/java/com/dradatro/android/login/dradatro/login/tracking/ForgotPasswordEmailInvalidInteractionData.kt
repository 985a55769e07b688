/*
 * Error tracking event for an invalid email during forgot password; as a data class, instances
 * compare by parameters.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

internal data class ForgotPasswordEmailInvalidInteractionData(override val parameters: Map<String, String> = mapOf(
    "ui_type" to "forgot_password_email_invalid"
)) : ErrorInteractionData()
