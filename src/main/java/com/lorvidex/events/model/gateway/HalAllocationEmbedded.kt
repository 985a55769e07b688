/*
 * Models an embedded block with optional lists of event locations and geo points, mapping the JSON
 * key geoPoints to the property geopoints.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HalAllocationEmbedded (
    @Json(name = "locations") val locations: List<EventLocation>?,
    @Json(name = "geoPoints") val geopoints: List<EventCoordinateResponse>?
)
