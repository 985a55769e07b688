package com.dradatro.android.network.leaderboard

import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardStructure
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit interface of the leaderboard service (JSON:API). A null included target query is left
 * out of the request.
 */
interface LeaderboardEndpoint {

    @GET("/leaderboard/v4/leaderboards")
    suspend fun getLeaderboardV4(
        @QueryMap filter: Map<String, String>,
        @QueryMap page: Map<String, String>,
        @Query("include") include: String,
        @Query("included_target_query") includedTargetQuery: String?
    ): LeaderboardStructure

    /** Fetches a full URL, such as the "next" link of an earlier page. */
    @GET
    suspend fun getLeaderboardV4(@Url url: String): LeaderboardStructure
}
