/*
 * Reports an invalid registration first name as an ErrorInteractionData with one default ui_type
 * entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationFirstNameInvalidInteractionData(
    override val parameters: Map<String, String> = mapOf(
        "ui_type" to "registration_first_name"
    )
) : ErrorInteractionData()
