package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * HAL representation of a list of nearby Events with additional data
 */
@JsonClass(generateAdapter = true)
data class HalNearbyEventsList(
    @Json(name = "_links")
    val links: HalEventListLinks,
    @Json(name = "_embedded")
    val embedded: HalEventListEmbedded,
    @Json(name = "seeAllLink")
    val seeAllLink: Boolean?,
    @Json(name = "radiusInKm")
    val radiusInKm: Double?
)
