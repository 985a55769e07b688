/*
 * Holds five fields sent as a JSON object. Each is nullable with a null default, so a caller sets
 * only what applies, and the JSON keys equal the property names.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventJoinRequest(
    @Json(name = "allocationId")
    val allocationId: Long? = null,
    @Json(name = "locationId")
    val locationId: Long? = null,
    @Json(name = "waitingList")
    val waitingList: Boolean? = null,
    @Json(name = "time")
    val time: String? = null,
    @Json(name = "metadata")
    val metadata: Map<String, String>? = null,
)
