/*
 * Holds only the Events read from a response's "_embedded" JSON object.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MinimalEventListResponse(
    @Json(name = "_embedded")
    val eventList: Events
)
