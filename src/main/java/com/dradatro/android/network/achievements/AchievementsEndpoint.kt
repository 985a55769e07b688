package com.dradatro.android.network.achievements

import com.dradatro.android.network.achievements.data.AchievementsStructure
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The achievements of the gamification service (paths as its records: /gamification/v3/users/{userGuid}/...).
 */
interface AchievementsEndpoint {

    @GET("/gamification/v3/users/{userGuid}/achievements")
    suspend fun getAchievements(
        @Path("userGuid") userGuid: String,
        @QueryMap filter: Map<String, String>,
        @QueryMap page: Map<String, String>,
        @Query("sort") sort: String,
        @Header("Accept-Language") locale: String
    ): AchievementsStructure
}
