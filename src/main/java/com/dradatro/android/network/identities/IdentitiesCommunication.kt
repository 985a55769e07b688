/*
 * Passes IdentitiesEndpoint's class and the configuration to BaseCommunication, and supplies the
 * Gson setup, a tag and cache folder of the same name, a 10 MB cache size and a mapping from
 * resource type to attributes class.
 */
package com.dradatro.android.network.identities

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.identities.network.IdentityAttributes
import com.dradatro.android.network.identities.network.IdentityStructure

/**
 * This class defines the network communication with the Identities Backend.
 */
internal class IdentitiesCommunication(configuration: RtNetworkConfiguration) : BaseCommunication<IdentitiesEndpoint>(IdentitiesEndpoint::class.java, configuration) {

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        // IdentityStructure responses are parsed by a CommunicationDeserializer, which is given
        // that same class as its target.
        gsonBuilder.registerTypeAdapter(IdentityStructure::class.java, CommunicationDeserializer(IdentityStructure::class.java))
        // Null properties are written out in the JSON instead of being left out.
        gsonBuilder.serializeNulls()
    }

    override fun getTag(): String =
        "IdentitiesCommunication"

    override fun getCacheSubFolder(): String =
        "IdentitiesCommunication"

    override fun getResourceSerializer(): ResourceSerializer =
        object : ResourceSerializer() {
            override fun getAttributesType(type: String): Class<out Attributes>? {
                // Only "identity" maps to IdentityAttributes; any other type yields null.
                return when (type) {
                    "identity" -> IdentityAttributes::class.java
                    else -> null
                }
            }
        }

    // 10 MB
    override fun getCacheSize(): Long =
        10485760L

}
