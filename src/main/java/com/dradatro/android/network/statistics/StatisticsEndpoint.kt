package com.dradatro.android.network.statistics

import com.dradatro.android.network.statistics.data.StatisticsStructure
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The users' statistics (path as the group statistics service's: /statistics/v1/...).
 */
interface StatisticsEndpoint {

    @GET("/statistics/v1/statistics")
    suspend fun getStatistics(
        @QueryMap filter: Map<String, String>,
        @Query("group_by") groupBy: String?
    ): StatisticsStructure
}
