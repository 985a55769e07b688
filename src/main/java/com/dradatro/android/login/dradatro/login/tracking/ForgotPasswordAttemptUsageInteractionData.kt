/*
 * Activity tracking event for a forgot-password attempt with the dradatro provider; passing a
 * parameters map replaces all three defaults instead of merging.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ActivityInteractionData

internal data class ForgotPasswordAttemptUsageInteractionData(override val parameters: Map<String, String> =
    mapOf(
        "ui_action" to "attempt",
        "ui_type" to "forgot_password",
        "ui_provider" to "dradatro",
    )
) : ActivityInteractionData()
