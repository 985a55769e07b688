/*
 * Sets up the billing API client. BaseCommunication receives BillingEndpoint as its service
 * interface along with the configuration. This subclass supplies the Gson setup, the mapping from
 * resource type to attributes class, and a tag.
 */
package com.dradatro.android.network.billing

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.billing.data.legacypurchase.LegacyPurchaseAttributes
import com.dradatro.android.network.billing.data.legacypurchase.LegacyPurchaseStructure
import com.dradatro.android.network.billing.data.purchase.PurchaseAttributes
import com.dradatro.android.network.billing.data.purchase.PurchaseStructure

class BillingCommunication(val configuration: RtNetworkConfiguration) :
    BaseCommunication<BillingEndpoint>(BillingEndpoint::class.java, configuration) {

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        // serializeNulls writes null fields as JSON null instead of leaving them out. Each of the
        // two purchase structures is read through a CommunicationDeserializer built for its own
        // class.
        gsonBuilder
            .serializeNulls()
            .registerTypeAdapter(
                LegacyPurchaseStructure::class.java,
                CommunicationDeserializer(LegacyPurchaseStructure::class.java)
            )
            .registerTypeAdapter(
                PurchaseStructure::class.java,
                CommunicationDeserializer(PurchaseStructure::class.java)
            )
    }

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes> {
            // Only these two type strings are accepted; any other throws IllegalArgumentException.
            return when (resourceType) {
                "legacy_purchase" -> LegacyPurchaseAttributes::class.java
                "purchase" -> PurchaseAttributes::class.java
                else -> throw IllegalArgumentException("Unknown type: $resourceType")
            }
        }
    }

    /**
     * Returns the simple class name, BillingCommunication.
     */
    override fun getTag(): String = BillingCommunication::class.java.simpleName
}
