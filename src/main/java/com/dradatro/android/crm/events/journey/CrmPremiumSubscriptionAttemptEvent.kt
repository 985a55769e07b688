/*
 * Describes a premium subscription attempt as a CRM event: a fixed action string plus a four-entry
 * parameter map, rebuilt from the constructor values on each read, in which currency may be null.
 */
package com.dradatro.android.crm.events.journey

import com.dradatro.android.crm.CrmEvent

class CrmPremiumSubscriptionAttemptEvent(
    val productName: String,
    val length: String,
    val currency: String?,
    val price: String
) : CrmEvent() {
    override val action: String
        get() = "premium_subscription_attempt"

    override val parameters: Map<String, Any?>
        get() = mapOf(
            "product_name" to productName,
            "length" to length,
            "currency" to currency,
            "price" to price,
        )

}
