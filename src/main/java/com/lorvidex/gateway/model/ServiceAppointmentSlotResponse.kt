/*
 * Holds one appointment slot: its time text and whether it is available.
 */
package com.lorvidex.gateway.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceAppointmentSlotResponse(
    @Json(name = "time") val time: String,
    @Json(name = "available") val available: Boolean
)
