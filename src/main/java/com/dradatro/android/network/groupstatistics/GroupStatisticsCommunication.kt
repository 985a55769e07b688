package com.dradatro.android.network.groupstatistics

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.groupstatistics.data.StatisticsAttribute
import com.dradatro.android.network.groupstatistics.data.StatisticsStructure
import com.google.gson.GsonBuilder

/**
 * Binds GroupStatisticsEndpoint to the shared configuration. The service answers with statistics
 * resources only, so every resource is read as StatisticsAttribute.
 */
class GroupStatisticsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<GroupStatisticsEndpoint>(GroupStatisticsEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes> =
            StatisticsAttribute::class.java
    }

    override fun getTag(): String = "GroupStatisticsCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(
            StatisticsStructure::class.java,
            CommunicationDeserializer(StatisticsStructure::class.java)
        )
    }
}
