/*
 * Holds one event reservation read from JSON. eventId is required. Every other property may be
 * null, and all but status default to null. The JSON key slotDuration fills slotDurationMin.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class EventReservationResponse(
    @Json(name = "eventId") val eventId: Long,
    @Json(name = "allocationId") val allocationId: Long? = null,
    @Json(name = "locationId") val locationId: Long? = null,
    @Json(name = "status") val status: EventReservationStatusResponse?,
    @Json(name = "time") val time: String? = null,
    @Json(name = "timeUtc") val timeUtc: Date? = null,
    @Json(name = "slotDuration") val slotDurationMin: Int? = null,
    @Json(name = "inviteCode") val inviteCode: String? =null,
    @Json(name = "inviteShareURL") val inviteShareURL: String? = null)
