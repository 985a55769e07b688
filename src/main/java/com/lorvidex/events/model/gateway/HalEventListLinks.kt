package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * HAL Links for a list of events
 */
@JsonClass(generateAdapter = true)
data class HalEventListLinks(
    @Json(name = "seeAllEvents") val showMore: EventLink?,
    @Json(name = "self") val self: EventLink
)
