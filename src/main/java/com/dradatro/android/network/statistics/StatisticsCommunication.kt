package com.dradatro.android.network.statistics

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.statistics.data.StatisticsAttributes
import com.dradatro.android.network.statistics.data.StatisticsStructure
import com.google.gson.GsonBuilder

/**
 * Binds StatisticsEndpoint to the shared configuration; every resource of the answer is a statistics resource.
 */
class StatisticsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<StatisticsEndpoint>(StatisticsEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes> = StatisticsAttributes::class.java
    }

    override fun getTag(): String = "StatisticsCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(StatisticsStructure::class.java, CommunicationDeserializer(StatisticsStructure::class.java))
    }
}
