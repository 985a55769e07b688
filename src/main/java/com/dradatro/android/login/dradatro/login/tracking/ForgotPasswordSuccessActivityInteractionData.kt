/*
 * Activity tracking event for a successful forgot-password request with the dradatro provider; a
 * passed parameters map replaces all three defaults.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ActivityInteractionData

internal data class ForgotPasswordSuccessActivityInteractionData(override val parameters: Map<String, String> =
    mapOf(
        "ui_action" to "success",
        "ui_type" to "forgot_password",
        "ui_provider" to "dradatro"
    )
) : ActivityInteractionData()
