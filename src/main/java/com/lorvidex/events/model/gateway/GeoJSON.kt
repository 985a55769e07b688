/*
 * Models a GeoJSON-style object that holds a type string and one nested geometry.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoJSON(
    @Json(name = "type") val type: String,
    @Json(name = "geometry") val geometry: GeoGeometry
)
