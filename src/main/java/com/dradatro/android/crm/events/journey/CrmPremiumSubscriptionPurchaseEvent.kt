/*
 * Describes a completed premium subscription purchase as a CRM event with a fixed action string.
 * Unlike the attempt event, every parameter is non-null, currency included, so the map is typed
 * Map<String, Any>.
 */
package com.dradatro.android.crm.events.journey

import com.dradatro.android.crm.CrmEvent

class CrmPremiumSubscriptionPurchaseEvent(
        val productName: String,
        val length: String,
        val currency: String,
        val price: String
) : CrmEvent() {
    override val action: String
        get() = "premium_subscription_purchase"

    override val parameters: Map<String, Any>
        get() = mapOf(
                "product_name" to productName,
                "length" to length,
                "currency" to currency,
                "price" to price,
        )
}
