/*
 * Reports an empty registration email as an ErrorInteractionData whose parameters default to a
 * single ui_type entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationEmailEmptyInteractionData(
        override val parameters: Map<String, String> = mapOf(
                "ui_type" to "registration_email_empty"
        )
) : ErrorInteractionData()
