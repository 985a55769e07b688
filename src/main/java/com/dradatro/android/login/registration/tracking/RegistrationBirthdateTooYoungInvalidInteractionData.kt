/*
 * Reports a registration birthdate that is too young as an ErrorInteractionData with one default
 * ui_type entry.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationBirthdateTooYoungInvalidInteractionData(
    override val parameters: Map<String, String> = mapOf(
        "ui_type" to "registration_birthdate_too_young"
    )
) : ErrorInteractionData()
