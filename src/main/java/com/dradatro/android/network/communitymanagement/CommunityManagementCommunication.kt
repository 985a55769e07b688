/*
 * Configures the networking layer for community management calls by tying the base communication
 * class to the endpoint interface. It registers a Gson deserializer for report payloads and
 * supplies a resource serializer that maps a resource type string to its attributes class. Both
 * overrides answer hooks of the base class.
 */
package com.dradatro.android.network.communitymanagement

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.communitymanagement.data.ReportStructure
import com.dradatro.android.network.communitymanagement.data.ReportStructureAttributes

class CommunityManagementCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<CommunityManagementEndpoint>(
        CommunityManagementEndpoint::class.java,
        configuration
    ) {
    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(
            ReportStructure::class.java,
            CommunicationDeserializer(ReportStructure::class.java)
        )
    }

    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            /**
             * Only the "user_report" type is known. Any other type string fails at once with
             * IllegalArgumentException instead of falling back to a default, so a new resource
             * type needs its own branch here.
             */
            override fun getAttributesType(resourceType: String): Class<out Attributes> {
                return when (resourceType) {
                    "user_report" -> ReportStructureAttributes::class.java
                    else -> throw IllegalArgumentException("Unknown type: $resourceType")
                }
            }
        }
    }
}
