/*
 * Describes a CRM event whose action is always post_registration_onboard, with the given context
 * and value strings as parameters under keys of the same names.
 */
package com.dradatro.android.results.features.getstartedscreen.tracking

import com.dradatro.android.crm.CrmEvent

data class GetStartedScreenCrmEvent(val context: String, val value: String) : CrmEvent() {
    override val action: String
        get() = eventName

    override val parameters: Map<String, String>
        get() = params

    private val eventName: String = "post_registration_onboard"

    private val params = mapOf<String, String>(
        "context" to context,
        "value" to value
    )
}
