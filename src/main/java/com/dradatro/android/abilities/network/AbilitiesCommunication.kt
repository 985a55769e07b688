/*
 * Configures the client for the abilities service. It binds BaseCommunication to
 * AbilitiesEndpoint, and its resource serializer accepts only the "abilities" resource type,
 * mapped to AbilitiesAttributes. It also registers a Gson deserializer for AbilitiesStructure.
 */
package com.dradatro.android.abilities.network

import com.google.gson.GsonBuilder
import com.dradatro.android.abilities.network.data.AbilitiesAttributes
import com.dradatro.android.abilities.network.data.AbilitiesStructure
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer

class AbilitiesCommunication(
    configuration: RtNetworkConfiguration,
) : BaseCommunication<AbilitiesEndpoint>(
    type = AbilitiesEndpoint::class.java,
    configuration = configuration,
) {

    override fun getResourceSerializer() = object : ResourceSerializer() {
        // Any other resource type throws IllegalArgumentException, so each new resource type needs
        // a branch here.
        override fun getAttributesType(resourceType: String): Class<out Attributes> = when (resourceType) {
            "abilities" -> AbilitiesAttributes::class.java
            else -> throw IllegalArgumentException("Unknown type: $resourceType")
        }
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        // serializeNulls makes Gson write null fields instead of leaving them out.
        gsonBuilder.registerTypeAdapter(
            AbilitiesStructure::class.java,
            CommunicationDeserializer(AbilitiesStructure::class.java),
        ).serializeNulls()
    }
}
