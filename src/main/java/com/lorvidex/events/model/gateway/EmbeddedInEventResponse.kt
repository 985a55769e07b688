/*
 * Wraps an optional list of EventAllocationResponse values read from the key "allocations".
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmbeddedInEventResponse(
    @Json(name = "allocations")
    val allocations: List<EventAllocationResponse>?
)
