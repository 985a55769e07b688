/*
 * Configures the consent API client by choosing which attributes class to build for each resource
 * type string, and by registering Gson adapters for the two response structures and the update
 * request. getResourceSerializer and setupGsonBuilder together decide how consent JSON becomes the
 * structures that ConsentEndpoint returns, and how a MarketingConsentAcceptancesV2Request is
 * written.
 */
package com.dradatro.android.network.users.consent

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptancesV2Request
import com.dradatro.android.network.users.consent.data.network.EmptyAttributes
import com.dradatro.android.network.users.consent.data.network.v2.ConsentDefinitionAttributes
import com.dradatro.android.network.users.consent.data.network.v2.ConsentDefinitionStructure
import com.dradatro.android.network.users.consent.data.network.v2.MarketingConsentAcceptancesV2Attributes
import com.dradatro.android.network.users.consent.data.network.v2.MarketingConsentAcceptancesV2Structure
import com.dradatro.android.network.users.consent.serialization.MarketingConsentAcceptancesV2Serializer

/**
 * Communication to retrofit interface for communicating with the API.
 */
class ConsentCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<ConsentEndpoint>(ConsentEndpoint::class.java, configuration) {

    override fun getTag(): String {
        return "ConsentCommunication"
    }

    /**
     * [ResourceSerializer] to create the concrete [Attributes] class.
     *
     * @return the initialized [ResourceSerializer]
     */
    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            /**
             * Any other type, including a null type, falls back to EmptyAttributes. Callers must
             * therefore check the type before casting attributes, as RtNetworkConsents does for
             * definitions.
             */
            override fun getAttributesType(type: String?): Class<out Attributes> {
                return when (type) {
                    "consent_definition" -> ConsentDefinitionAttributes::class.java
                    "consent" -> MarketingConsentAcceptancesV2Attributes::class.java
                    else -> EmptyAttributes::class.java
                }
            }
        }
    }

    override fun setupGsonBuilder(builder: GsonBuilder) {
        // Each structure class gets its own adapter. A new structure type returned by
        // ConsentEndpoint without an adapter here would be parsed by Gson's default reflection
        // instead.
        builder.registerTypeAdapter(
            MarketingConsentAcceptancesV2Structure::class.java,
            CommunicationDeserializer(MarketingConsentAcceptancesV2Structure::class.java)
        )

        builder.registerTypeAdapter(
            ConsentDefinitionStructure::class.java,
            CommunicationDeserializer(ConsentDefinitionStructure::class.java)
        )

        // The request uses a custom serializer rather than reflection, so its JSON shape comes
        // from MarketingConsentAcceptancesV2Serializer, not from the request's field names.
        builder.registerTypeAdapter(
            MarketingConsentAcceptancesV2Request::class.java,
            MarketingConsentAcceptancesV2Serializer()
        )

        // serializeNulls makes Gson write null fields as explicit JSON nulls instead of omitting
        // them, which affects every body written with this builder.
        builder.serializeNulls()
    }
}
