/*
 * Registration success activity event. Given provider "x", the secondary constructor yields
 * ui_action success, ui_type registration and ui_provider x.
 */
package com.dradatro.android.login.tracking

data class RegistrationSuccessUsageInteractionData(override val parameters: Map<String, String>) : ActivityInteractionData() {
    constructor(provider: String) : this(
        mapOf(
            "ui_action" to "success",
            "ui_type" to "registration",
            "ui_provider" to provider
        )
    )
}
