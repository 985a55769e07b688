/*
 * A CRM event for a premium subscription view that carries no data; its parameter map is null
 * rather than empty.
 */
package com.dradatro.android.crm.events.journey

import com.dradatro.android.crm.CrmEvent

class CrmPremiumSubscriptionViewEvent : CrmEvent() {
    override val action: String
        get() = "premium_subscription_view"

    override val parameters: Map<String, Any>?
        get() = null

}
