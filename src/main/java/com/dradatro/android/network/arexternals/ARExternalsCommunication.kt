package com.dradatro.android.network.arexternals

import com.dradatro.android.network.arexternals.data.StatisticsStructure
import com.dradatro.android.network.arexternals.data.adidasrunners.ARCommunityMemberAttributes
import com.dradatro.android.network.arexternals.data.adidasrunners.ARSocialLinksAttributes
import com.dradatro.android.network.arexternals.data.adidasrunners.ARUserStatisticsAttributes
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.google.gson.GsonBuilder

/**
 * Binds ARExternalsEndpoint to the shared configuration. The included resources are read by their
 * type; the answer's own resource is the user's statistics.
 */
class ARExternalsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<ARExternalsEndpoint>(ARExternalsEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes> = when (resourceType) {
            "community_member" -> ARCommunityMemberAttributes::class.java
            "social_links" -> ARSocialLinksAttributes::class.java
            else -> ARUserStatisticsAttributes::class.java
        }
    }

    override fun getTag(): String = "ARExternalsCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(StatisticsStructure::class.java, CommunicationDeserializer(StatisticsStructure::class.java))
    }
}
