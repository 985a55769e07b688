package com.dradatro.android.network.arexternals

import com.dradatro.android.network.arexternals.data.StatisticsStructure
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The adidas runners externals: a user's community statistics, with the resources named by
 * include ("community_member", "social_links") side-loaded. V2 answers for the owner of the token.
 */
interface ARExternalsEndpoint {

    @GET("/ar_externals/v1/users/{userId}/statistics")
    suspend fun getARUserInfoV1(@Path("userId") userId: String, @Query("include") include: String): StatisticsStructure

    @GET("/ar_externals/v2/me/statistics")
    suspend fun getARUserInfoV2(@Header("Authorization") authorization: String, @Query("include") include: String): StatisticsStructure
}
