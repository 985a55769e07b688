/*
 * Configures the network channel for the partner-accounts endpoint. It binds the
 * PartnerAccountsEndpoint interface and the shared configuration to BaseCommunication. It
 * registers a Gson adapter so responses typed as PartnerAccountListStructure are parsed by a
 * CommunicationDeserializer. It also supplies a resource serializer that picks the attributes
 * class from a resource's type string.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.config

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.partneraccounts.core.data.datasource.network.domain.PartnerAccountListAttributes
import com.dradatro.android.partneraccounts.core.data.datasource.network.domain.PartnerAccountListStructure
import com.dradatro.android.partneraccounts.core.data.datasource.network.endpoint.PartnerAccountsEndpoint

internal class PartnerAccountsCommunication(
    configuration: RtNetworkConfiguration
) : BaseCommunication<PartnerAccountsEndpoint>(
    type = PartnerAccountsEndpoint::class.java,
    configuration = configuration
) {
    override fun getTag(): String =
        "PartnerAccountsCommunication"

    /**
     * Without this registration Gson would not route PartnerAccountListStructure through the
     * CommunicationDeserializer.
     */
    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(
            PartnerAccountListStructure::class.java,
            CommunicationDeserializer(PartnerAccountListStructure::class.java)
        )
    }

    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            /**
             * Only "external_partner_info_surrogate" maps to PartnerAccountListAttributes; any
             * other type, including a null type, returns null.
             */
            override fun getAttributesType(type: String?): Class<out Attributes>? {
                return when (type) {
                    "external_partner_info_surrogate" -> PartnerAccountListAttributes::class.java
                    else -> null
                }
            }
        }
    }
}
