/*
 * Declares the Retrofit GET calls for event and group statistics, each sending the caller's map as
 * query parameters. Every resource is offered twice on the same path: as an RxJava Single and as a
 * suspend function.
 */
package com.dradatro.android.network.groupstatistics

import com.dradatro.android.network.groupstatistics.data.StatisticsStructure
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GroupStatisticsEndpoint {

    /**
     * Each map entry becomes one query parameter, and the Single emits the parsed body.
     */
    @GET(API_GET_EVENT_STATISTICS)
    fun getEventStatistics(@QueryMap queryMap: Map<String, String>): Single<StatisticsStructure>

    /**
     * Uses the same path as getEventStatistics, but suspends and returns the body directly instead
     * of wrapping it in a Single.
     */
    @GET(API_GET_EVENT_STATISTICS)
    suspend fun getEventCollaborativeStatistics(@QueryMap queryMap: Map<String, String>): StatisticsStructure

    @GET(API_GET_GROUP_STATISTICS)
    fun getGroupStatistics(@QueryMap queryMap: Map<String, String>): Single<StatisticsStructure>

    @GET(API_GET_GROUP_STATISTICS)
    suspend fun getGroupCollaborativeStatistics(@QueryMap queryMap: Map<String, String>): StatisticsStructure

    companion object {

        private const val API_GET_EVENT_STATISTICS = "/group_statistics/v1/event_statistics"

        private const val API_GET_GROUP_STATISTICS = "/group_statistics/v1/group_statistics"
    }
}
