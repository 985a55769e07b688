package com.dradatro.android.network.users.consent.serialization

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.serializer.CommunicationSerializer
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptancesV2Request
import com.dradatro.android.network.users.consent.data.network.v2.MarketingConsentAcceptancesV2Attributes
import com.dradatro.android.network.users.consent.data.network.v2.MarketingConsentAcceptancesV2Structure
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes the consents of the request as a list of "consent" resources, one per consent definition.
 */
class MarketingConsentAcceptancesV2Serializer : JsonSerializer<MarketingConsentAcceptancesV2Request> {

    private val communicationSerializer = CommunicationSerializer()

    override fun serialize(
        request: MarketingConsentAcceptancesV2Request,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val structure = MarketingConsentAcceptancesV2Structure().apply {
            data = request.consents.map { consent ->
                Resource<MarketingConsentAcceptancesV2Attributes>().apply {
                    id = consent.id
                    this.type = "consent"
                    attributes = MarketingConsentAcceptancesV2Attributes(consent.type.value, consent.accepted)
                }
            }
        }
        return communicationSerializer.serializeStructure(structure, context)
    }
}
