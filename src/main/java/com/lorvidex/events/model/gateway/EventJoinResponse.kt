/*
 * Holds an optional reservation, carried in JSON under the key "item" instead of its property
 * name.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventJoinResponse(
    @Json(name = "item")
    val reservation: EventReservationResponse? = null
)
