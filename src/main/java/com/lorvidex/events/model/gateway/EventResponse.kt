/*
 * Describes one event as the gateway sends it in JSON, which Moshi turns into this immutable data
 * class with an adapter it generates because generateAdapter is true; several JSON keys, such as
 * _links, meta and favorite, differ from the Kotlin property names.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * In Moshi's generated adapter, links, id and title have no default and are non-null, so a missing
 * key fails decoding. Nullable fields without a default, such as subtitle, become null when
 * absent. Fields with defaults keep them when the key is absent. For example, a missing
 * communityMemberStatus gives NON_MEMBER, but an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class EventResponse(
    @Json(name = "_links")
    val links: EventLinksResponse,
    @Json(name = "_embedded")
    val embedded: EmbeddedInEventResponse?,
    @Json(name = "id")
    val id: Long,
    @Json(name = "status")
    val status: Double?,
    @Json(name = "type")
    val type: EventType?,
    @Json(name = "title")
    val title: String,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "startCountdownDate")
    val startCountdownDate: Date?,
    @Json(name = "raffleDate")
    val raffleDate: Date?,
    @Json(name = "signUpDeadlineDate")
    val signUpDeadlineDate: Date?,
    @Json(name = "signUpStartDate")
    val signUpStartDate: Date?,
    @Json(name = "reservationCloseDate")
    val reservationCloseDate: Date?,
    @Json(name = "eventStartDate")
    val eventStartDate: Date?,
    @Json(name = "eventEndDate")
    val eventEndDate: Date?,
    @Json(name = "publishedFromDate")
    val publishedFromDate: Date?,
    @Json(name = "reservation")
    val reservation: EventReservationResponse?,
    @Json(name = "meta")
    val metadata: Map<String, Any> = emptyMap(),
    @Json(name = "favorite")
    val isFavorite: Boolean?,
    @Json(name = "sourceId")
    val sourceId: String?,
    @Json(name = "isFull")
    val isFull: Boolean? = null,
    @Json(name = "participationMetadataKeys")
    val participationMetadataKeys: List<String> = listOf(),
    @Json(name = "category")
    val category: EventCategory = EventCategory.OTHER,
    @Json(name = "communityPartners")
    val partners: List<EventCommunityPartnerResponse> = listOf(),
    @Json(name = "communityMemberStatus")
    val communityMemberStatus: EventCommunityMemberStatus? = EventCommunityMemberStatus.NON_MEMBER,
    @Json(name = "communityId")
    val communityId: String? = null,
    @Json(name = "slug")
    val slug: String?
)
