/*
 * Holds one event allocation as read from JSON: HAL-style _links and _embedded blocks, the event's
 * identity, title and status, seven optional milestone dates, a list of eligibility beacons, and
 * optional counts. Its adapter fills every field from the matching JSON key.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Non-null properties without a default (embedded, id, title, eventId, timezone) must appear in
 * the JSON. Nullable ones become null when absent, and links and eligibilityBeacons fall back to
 * their defaults.
 */
@JsonClass(generateAdapter = true)
data class EventAllocationResponse(
    @Json(name = "_links") val links: EventAllocationLinks? = null,
    @Json(name = "_embedded") val embedded: HalAllocationEmbedded,
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String,
    @Json(name = "status") val status: Int?,
    @Json(name = "eventId") val eventId: Long,
    @Json(name = "isFull") val isFull: Boolean?,
    @Json(name = "timezone") val timezone: Int,
    @Json(name = "startCountdownDate") val startCountdownDate: Date?,
    @Json(name = "signUpDeadlineDate") val signUpDeadlineDate: Date?,
    @Json(name = "signUpStartDate") val signUpStartDate: Date?,
    @Json(name = "raffleDate") val raffleDate: Date?,
    @Json(name = "reservationCloseDate") val reservationCloseDate: Date?,
    @Json(name = "eventStartDate") val eventStartDate: Date?,
    @Json(name = "eventEndDate") val eventEndDate: Date?,
    @Json(name = "eligibilityBeacons") val eligibilityBeacons: List<EventBeaconResponse> = emptyList(),
    @Json(name = "numberOfInvites") val numberOfInvites: Int?,
    @Json(name = "entryFee") val entryFee: Int?,
    @Json(name = "participationCount") val participationCount: Int?,
    @Json(name = "slots") val slots: Int?,
)
