/*
 * Login success activity event. The provider-only constructor fills in ui_action success and
 * ui_type login, plus ui_provider set to that provider.
 */
package com.dradatro.android.login.tracking

data class LoginSuccessActivityInteractionData(override val parameters: Map<String, String>) : ActivityInteractionData() {
    constructor(provider: String) : this(
        mapOf(
            "ui_action" to "success",
            "ui_type" to "login",
            "ui_provider" to provider
        )
    )
}
