/*
 * Declares the Retrofit contract for the events service: event lists and details, user statuses, a
 * marketing-consent PATCH and a check-in POST. Paths begin with a slash, so Retrofit resolves them
 * against the host of the base URL instead of appending them to its path. The two NextPage methods
 * take a full @Url, so paging follows a link the caller already holds. Every method that returns a
 * body type throws HttpException on a non-2xx reply.
 */
package com.dradatro.android.network.events.endpoint

import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.EventUserStatusStructure
import com.dradatro.android.network.events.data.challenge.marketing.UserStatusStructure
import com.dradatro.android.network.events.data.checkin.EventCheckinStructure
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface EventsEndpoint {

    /**
     * The first path segment comes from the caller, and Retrofit percent-encodes it, so a slash in
     * the value stays inside one segment. Both query maps are appended, so a key present in both
     * is sent twice.
     */
    @GET("/events/v1/{event_user_statuses}")
    suspend fun getCompletionStatesParticipants(
            @Path("event_user_statuses") path: String?,
            @QueryMap filter: MutableMap<String, String>,
            @QueryMap page: MutableMap<String, String>,
            @Query("include") include: String?
    ): UserStatusStructure

    @GET("/events/v1/event_surrogates/{eventId}")
    suspend fun getEventDetails(
            @Path("eventId") eventId: String?,
            @QueryMap filter: MutableMap<String, String>,
            @Query("include") sortParamComma: String?,
            @Query("timezone_offset") pinnedTimeHourOffset: Long?,
            @Header("Accept-Language") acceptLanguageParam: String?
    ): EventStructure

    /**
     * A null include, timezone_offset, sort or Accept-Language value is left out of the request
     * rather than sent empty.
     */
    @GET("/events/v1/event_surrogates")
    suspend fun getEventsList(
            @QueryMap filter: MutableMap<String, String>,
            @QueryMap page: MutableMap<String, String>,
            @Query("include") sortParamComma: String?,
            @Query("timezone_offset") pinnedTimeHourOffset: Long?,
            @Query("sort") sortParamSingle: String?,
            @Header("Accept-Language") acceptLanguageParam: String?
    ): EventStructure

    @GET
    suspend fun getEventsNextPage(
            @Header("Accept-Language") acceptLanguageParam: String?,
            @Url toRecordPage: String?
    ): EventStructure

    /**
     * The filter, page and filterCount maps are all added to one query string.
     */
    @GET("/events/v1/users/{userId}/event_user_statuses")
    suspend fun getEventsUserStatus(
            @Path("userId") userId: String?,
            @QueryMap filter: MutableMap<String, String>,
            @QueryMap page: MutableMap<String, String>,
            @Query("include") sortParamComma: String?,
            @QueryMap filterCount: MutableMap<String, String>,
            @Query("sort") sortParamSingle: String?
    ): EventUserStatusStructure

    @GET
    suspend fun getEventsUserStatusNextPage(
            @Header("Accept-Language") acceptLanguageParam: String?,
            @Url toRecordPage: String?
    ): EventUserStatusStructure

    @GET("/events/v1/users/{userId}/event_surrogates")
    suspend fun getUserEvents(
            @Path("userId") userId: String?,
            @QueryMap filter: MutableMap<String, String>,
            @QueryMap page: MutableMap<String, String>,
            @Query("include") sortParamComma: String?,
            @Query("sort") sortParamSingle: String?
    ): EventStructure


    @PATCH("/events/v1/{event_user_statuses}/{event_user_status_id}")
    suspend fun acceptMarketingConsent(
            @Path("event_user_statuses") path1: String?,
            @Path("event_user_status_id") path2: String?,
            @Body body: UserStatusStructure
    ): UserStatusStructure

    /**
     * The return type is Response<Void>, so a non-2xx status does not throw; callers must check
     * isSuccessful, and any body is discarded.
     */
    @POST
    suspend fun eventCheckIn(@Url url: String?, @Body event: EventCheckinStructure): Response<Void>
}
