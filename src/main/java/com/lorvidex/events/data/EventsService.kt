/*
 * Declares the Retrofit HTTP API for events: listing, paging, nearby and retail feeds,
 * single-event fetch, joining and leaving, participations, favouriting, appointment slots, groups
 * and vouchers. Each call is a suspend function returning the parsed response body, or Unit for
 * leave and favourite. Methods with @Url take the whole address from the caller. The others use
 * fixed paths under the gateway prefix, with the event id filled into the path.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.gateway.EventJoinRequest
import com.lorvidex.events.model.gateway.EventReservationResponse
import com.lorvidex.events.model.gateway.EventResponse
import com.lorvidex.events.model.gateway.EventUpdateRequest
import com.lorvidex.events.model.gateway.EventVoucherResponse
import com.lorvidex.events.model.gateway.EventsGroupResponse
import com.lorvidex.events.model.gateway.EventsResponse
import com.lorvidex.events.model.gateway.HalEventList
import com.lorvidex.events.model.gateway.HalNearbyEventsList
import com.lorvidex.events.model.gateway.MinimalEventListResponse
import com.lorvidex.gateway.model.ServiceAppointmentSlotsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface EventsService {

    /**
     * Retrofit leaves out a header or query whose value is null, so the optional geo position,
     * ordering and invite code are sent only when given.
     */
    @GET
    suspend fun getListOfMinimalEvents(
        @Url url: String,
        @Header("x-geo-position") geoposition: String? = null
    ): MinimalEventListResponse

    @GET("/gw-api/v2/events")
    suspend fun getEvents(
        @Query("position") bottomItemIndex: Int,
        @Header("x-geo-position") geoposition: String?,
        @Query("orderBy") function: String? = null
    ): HalEventList

    /**
     * An overload of getEvents that follows a caller-given URL instead of the position query.
     */
    @GET
    suspend fun getEvents(
        @Url url: String
    ): HalEventList

    @GET
    suspend fun getNearbyEvents(
        @Url url: String,
        @Header("x-geo-position") geoposition: String,
    ): HalNearbyEventsList

    @GET("/gw-api/v2/events/retail-feed")
    suspend fun getRetailFeedEvents(
        @Header("x-geo-position") geoposition: String,
    ): HalNearbyEventsList

    @GET("/gw-api/v2/events/{eventId}")
    suspend fun getEvent(@Path("eventId") id: Long, @Header("x-invite-code") inviteCode: String? = null): EventResponse

    @POST("/gw-api/v2/events/{eventId}/participate")
    suspend fun joinEvent(
        @Path("eventId") id: Long,
        @Header("x-geo-position") geoPosition: String?,
        @Header("x-invite-code") inviteCode: String? = null,
        @Body eventJoinRequest: EventJoinRequest
    ): EventReservationResponse

    @DELETE("/gw-api/v2/events/{eventId}/leave")
    suspend fun leaveEvent(@Path("eventId") id: Long)

    /**
     * The unpublished flag is sent as an integer query value.
     */
    @GET("/gw-api/v2/events/participations")
    suspend fun getEventsParticipations(
        @Query("unpublished") isUnpublished: Int
    ): EventsResponse

    /**
     * Sends a PATCH with the update body to the event's own path; no response body is read.
     */
    @PATCH("/gw-api/v2/events/{eventId}")
    suspend fun favoriteEvent(
        @Path("eventId") id: Long,
        @Body eventUpdateRequest: EventUpdateRequest
    )

    @GET
    suspend fun getServiceAppointmentSlots(@Url url: String): ServiceAppointmentSlotsResponse

    @GET
    suspend fun getEventsGroup(@Url url: String): EventsGroupResponse

    @GET("/gw-api/v2/events/{eventId}/voucher")
    suspend fun getEventVoucher(@Path("eventId") id: Long): EventVoucherResponse
}
