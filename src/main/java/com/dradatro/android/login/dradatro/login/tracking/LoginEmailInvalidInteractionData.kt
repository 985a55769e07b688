/*
 * Error tracking event for an invalid email at login; the parameters default to one ui_type entry.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

internal data class LoginEmailInvalidInteractionData(override val parameters: Map<String, String> = mapOf(
    "ui_type" to "login_email_invalid"
)) : ErrorInteractionData()
