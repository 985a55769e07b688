/*
 * Error tracking event for rejected login credentials; the parameters default to one ui_type
 * entry.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

internal data class LoginWrongCredentialsInteractionData(override val parameters: Map<String, String> = mapOf(
    "ui_type" to "login_wrong_credentials"
)) : ErrorInteractionData()
