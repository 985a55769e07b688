/*
 * Wraps the list of events that responses carry under their "_embedded" JSON key.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Events (
    val events: List<EventResponse>
)
