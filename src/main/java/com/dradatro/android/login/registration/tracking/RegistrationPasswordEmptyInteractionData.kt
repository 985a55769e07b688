/*
 * Reports an empty registration password as an ErrorInteractionData; two default-built instances
 * compare equal.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ErrorInteractionData

data class RegistrationPasswordEmptyInteractionData(
    override val parameters: Map<String, String> = mapOf(
        "ui_type" to "registration_password_empty"
    )
) : ErrorInteractionData()
