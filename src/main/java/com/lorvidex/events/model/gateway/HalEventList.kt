package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * HAL representation of a list of Events with additional links
 */
@JsonClass(generateAdapter = true)
data class HalEventList(
    @Json(name = "_links")
    val links: HalEventListLinks,
    @Json(name = "_embedded")
    val embedded: HalEventListEmbedded
)
