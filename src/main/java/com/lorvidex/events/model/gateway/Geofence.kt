/*
 * Models a named geofence with a numeric id and its shape given as a GeoJSON object.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Geofence(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "geoJSON") val geoJSON: GeoJSON
)
