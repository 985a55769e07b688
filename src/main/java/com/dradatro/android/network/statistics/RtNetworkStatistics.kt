package com.dradatro.android.network.statistics

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.statistics.data.StatisticsFilters
import com.dradatro.android.network.statistics.data.StatisticsStructure
import com.dradatro.android.network.statistics.data.toDomainObject
import com.dradatro.android.network.statistics.domain.NotAllowedToSeeThisInfo
import com.dradatro.android.network.statistics.domain.Statistics
import com.dradatro.android.network.statistics.domain.StatisticsNotFound
import retrofit2.HttpException

/**
 * The users' statistics. A 404 answer is thrown as StatisticsNotFound, a 403 as NotAllowedToSeeThisInfo;
 * every other failure reaches the caller as it is.
 */
object RtNetworkStatistics {

    suspend fun getStatistics(filters: StatisticsFilters): List<Statistics> = try {
        RtNetworkWrapper.get(RtNetworkStatisticsInternal::class.java)
            .getStatistics(filters.toMap() ?: emptyMap(), filters.groupBy)
            .toDomainObject()
    } catch (exception: HttpException) {
        throw when (exception.code()) {
            404 -> StatisticsNotFound(exception)
            403 -> NotAllowedToSeeThisInfo(exception)
            else -> exception
        }
    }

    /**
     * The statistics module: forwards each StatisticsEndpoint call to the Retrofit service of its communication.
     */
    internal class RtNetworkStatisticsInternal(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<StatisticsCommunication>(StatisticsCommunication::class.java, configuration), StatisticsEndpoint {

        override suspend fun getStatistics(filter: Map<String, String>, groupBy: String?): StatisticsStructure =
            communication.communicationInterface.getStatistics(filter, groupBy)
    }
}
