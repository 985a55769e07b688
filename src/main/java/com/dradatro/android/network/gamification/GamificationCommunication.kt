/*
 * Adapts the shared communication base to GamificationEndpoint by supplying its JSON setup.
 * Records responses get their own deserializer, and resource types are mapped to their attribute
 * classes.
 */
package com.dradatro.android.network.gamification

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.gamification.data.RecordsAttributes
import com.dradatro.android.network.gamification.data.RecordsStructure

internal class GamificationCommunication(configuration: RtNetworkConfiguration) : BaseCommunication<GamificationEndpoint>(GamificationEndpoint::class.java, configuration) {

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        // Without this registration, Gson would parse RecordsStructure reflectively instead of
        // through CommunicationDeserializer.
        gsonBuilder.registerTypeAdapter(RecordsStructure::class.java, CommunicationDeserializer(RecordsStructure::class.java))
    }

    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            /**
             * Only "user_record" is known. Any other resource type throws
             * IllegalArgumentException, so an unexpected type surfaces as an error instead of
             * being skipped.
             */
            override fun getAttributesType(resourceType: String): Class<out Attributes> =
                when (resourceType) {
                    "user_record" -> RecordsAttributes::class.java
                    else -> throw IllegalArgumentException("Unknown type: $resourceType")
                }
        }
    }
}
