/*
 * Models a geometry with a type string and a "coordinates" array, two levels deep, that is read
 * into polygons.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json

data class GeoGeometry(
    @Json(name = "type") val type: String,
    @Json(name = "coordinates") val polygons: List<List<Position>>
)
