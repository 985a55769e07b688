/*
 * Pairs two optional EventLink values read from the keys "eligibilityGeofence" and "serviceSlots".
 * Either one is null when its key is missing.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAllocationLinks(
    @Json(name = "eligibilityGeofence")
    val eligibilityGeofence: EventLink?,
    @Json(name = "serviceSlots")
    val serviceSlots: EventLink?
)
