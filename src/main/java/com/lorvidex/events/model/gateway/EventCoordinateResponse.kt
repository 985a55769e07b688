/*
 * Holds a coordinate read from the "lat" and "lng" keys; both are required non-null doubles.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventCoordinateResponse(
  @Json(name = "lat")
  public val lat: Double,
  @Json(name = "lng")
  public val lng: Double
)
