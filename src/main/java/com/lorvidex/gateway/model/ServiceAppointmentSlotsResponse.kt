/*
 * Holds slot entries, their start date, and an optional slot length in minutes that defaults to
 * null.
 */
package com.lorvidex.gateway.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceAppointmentSlotsResponse(
    @Json(name = "times") val times: List<ServiceAppointmentSlotResponse>,
    @Json(name = "slotDurationMin") val slotDurationMin: Int? = null,
    @Json(name = "startDate") val startDate: String,
)
