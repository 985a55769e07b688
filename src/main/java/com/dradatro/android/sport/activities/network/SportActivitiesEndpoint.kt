/*
 * Retrofit service declaring the v2 sport-activity HTTP calls. Placeholders in each path are
 * filled from the @Path arguments. Calls come in two styles: a bare body type, which throws
 * HttpException on a non-2xx status, and Response<T>, which carries the status to the caller.
 * RtNetworkSportActivitiesInternal implements this interface by delegation.
 */
package com.dradatro.android.sport.activities.network

import com.dradatro.android.sport.activities.network.data.SportActivityStructure
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SportActivitiesEndpoint {
    /**
     * Unlike the other paths, this one has no user segment and is addressed by activity id alone.
     */
    @GET("/sport_activities/v2/sport_activities/{sportActivityId}")
    suspend fun getSportActivityV2(@Path("sportActivityId") sportActivityId: String): SportActivityStructure

    @POST("/sport_activities/v2/users/{userId}/sport_activities")
    suspend fun createSportActivityV2(
        @Path("userId") userId: String,
        @Body sportActivityStructure: SportActivityStructure
    ): Response<SportActivityStructure>

    @GET("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    suspend fun getSportActivityV2Response(
        @Path("userId") userId: String,
        @Path("sportActivityId") sportActivityId: String
    ): Response<SportActivityStructure>

    /**
     * Same path as getSportActivityV2Response; only the return type, and so the error handling,
     * differs.
     */
    @GET("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    suspend fun getSportActivityV2(
        @Path("userId") userId: String,
        @Path("sportActivityId") sportActivityId: String
    ): SportActivityStructure

    /**
     * Entries of both maps are appended as query parameters, so a key present in both is sent
     * twice. A null sort adds no sort parameter.
     */
    @GET("/sport_activities/v2/users/{userId}/sport_activities")
    suspend fun getSportActivitiesV2(
        @Path("userId") userId: String,
        @QueryMap queryMap: Map<String, String>,
        @QueryMap filters: Map<String, String>,
        @Query(value = "sort") sort: String?
    ): SportActivityStructure

    @GET("/sport_activities/v2/users/{userId}/sport_activities")
    suspend fun getSportActivitiesV2Response(
        @Path("userId") userId: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<SportActivityStructure>

    /**
     * An absolute url replaces the base URL. A relative one is resolved against it.
     */
    @GET
    suspend fun getSportActivitiesV2(@Url url: String?): SportActivityStructure

    @GET
    suspend fun getSportActivitiesV2Response(@Url url: String?): Response<SportActivityStructure>

    @GET("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}/traces/{traceType}")
    suspend fun getTraceV2(
        @Path("userId") userId: String,
        @Path("sportActivityId") sportActivityId: String,
        @Path("traceType") traceType: String
    ): ResponseBody

    @PATCH("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    suspend fun updateSportActivityV2(
        @Path("userId") userId: String,
        @Path("sportActivityId") sportActivityId: String,
        @Body sportActivityStructure: SportActivityStructure
    ): Response<SportActivityStructure>

    /**
     * Returns Response, so a failed delete shows up as a non-successful status rather than an
     * exception.
     */
    @DELETE("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    suspend fun deleteSportActivityV2(
        @Path(value = "userId") userId: String,
        @Path(value = "sportActivityId") sportActivityId: String
    ): Response<SportActivityStructure>
}
