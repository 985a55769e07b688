/*
 * Reports a registration email that already exists as an ErrorInteractionData; passing another map
 * replaces the default ui_type entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationEmailAlreadyExistsInteractionData(
        override val parameters: Map<String, String> = mapOf(
                "ui_type" to "registration_email_already_exists"
        )
) : ErrorInteractionData()
