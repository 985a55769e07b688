/*
 * Builds the consent usage event. Name, category and two parameters are fixed, and only
 * ui_action_type varies, so two instances are equal exactly when their action types match.
 */
package com.dradatro.android.login.tracking

class ConsentInteractionData(actionType: String) : InteractionData() {
    override val name = "consent_action"
    override val category = "consent"
    override val parameters = mapOf(
        "ui_consent_name" to "dradatro.marketing.all",
        "ui_context" to "registration",
        "ui_action_type" to actionType
    )
}
