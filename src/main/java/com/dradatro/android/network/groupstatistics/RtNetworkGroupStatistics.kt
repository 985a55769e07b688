package com.dradatro.android.network.groupstatistics

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.groupstatistics.data.toDomainObject
import com.dradatro.android.network.groupstatistics.domain.Statistics

class RtNetworkGroupStatistics {

    /**
     * Adds no logic of its own: it only forwards each query map unchanged.
     */
    class RtNetworkGroupStatisticsInternal(configuration: RtNetworkConfiguration)
        : RtNetworkWrapper<GroupStatisticsCommunication>(
            GroupStatisticsCommunication::class.java, configuration),
            GroupStatisticsEndpoint {

        override suspend fun getEventCollaborativeStatistics(queryMap: Map<String, String>) = fetch()
            .endpoint.getEventCollaborativeStatistics(queryMap)
        override fun getEventStatistics(queryMap: Map<String, String>) = fetch()
            .endpoint.getEventStatistics(queryMap)
        override suspend fun getGroupCollaborativeStatistics(queryMap: Map<String, String>) = fetch()
            .endpoint.getGroupCollaborativeStatistics(queryMap)
        override fun getGroupStatistics(queryMap: Map<String, String>) = fetch()
            .endpoint.getGroupStatistics(queryMap)
    }

    /**
     * The query map goes to the endpoint as given, and the mapping to Statistics happens only
     * after the suspend call returns.
     */
    suspend fun fetchEventCollaborativeStatistics(
            queryMap: Map<String, String>
    ): Statistics = RtNetworkWrapper.getInstance(RtNetworkGroupStatisticsInternal::class.java)
        .fetch().endpoint.getEventCollaborativeStatistics(queryMap).toDomainObject()
}
