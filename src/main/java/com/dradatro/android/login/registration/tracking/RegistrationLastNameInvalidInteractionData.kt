/*
 * Reports an invalid registration last name as an ErrorInteractionData with one default ui_type
 * entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationLastNameInvalidInteractionData(
    override val parameters: Map<String, String> = mapOf(
        "ui_type" to "registration_last_name"
    )
) : ErrorInteractionData()
