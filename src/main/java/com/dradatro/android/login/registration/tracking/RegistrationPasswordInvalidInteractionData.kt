/*
 * Reports an invalid registration password as an ErrorInteractionData whose parameters default to
 * a single ui_type entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationPasswordInvalidInteractionData(
    override val parameters: Map<String, String> = mapOf(
        "ui_type" to "registration_password_invalid"
    )
) : ErrorInteractionData()
