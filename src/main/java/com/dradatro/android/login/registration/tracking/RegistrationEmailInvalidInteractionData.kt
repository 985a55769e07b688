/*
 * Reports an invalid registration email as an ErrorInteractionData whose parameters default to a
 * single ui_type entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationEmailInvalidInteractionData(
        override val parameters: Map<String, String> = mapOf(
                "ui_type" to "registration_email_invalid"
        )
) : ErrorInteractionData()
