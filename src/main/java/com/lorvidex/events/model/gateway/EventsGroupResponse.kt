/*
 * Models one group of events: a required id, an optional title and optional applied dates, with
 * the events read from the JSON key "_embedded".
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventsGroupResponse (
    val id: String,
    val title: String?,
    @Json(name = "_embedded") val eventList: Events,
    val appliedDates: AppliedDates?
)
