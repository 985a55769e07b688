/*
 * Holds a response's events, read from the "_embedded" JSON key into Events.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventsResponse (
    @Json(name = "_embedded") val eventList: Events
)
