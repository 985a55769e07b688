package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper object for [EventResponse] objects
 */
@JsonClass(generateAdapter = true)
data class HalEventListEmbedded(
    @Json(name = "events")
    val events: List<EventResponse>
)
