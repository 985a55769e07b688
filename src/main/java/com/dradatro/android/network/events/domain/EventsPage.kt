/*
 * Holds one page of events, a nullable next-page URL and an overall count.
 */
package com.dradatro.android.network.events.domain

data class EventsPage(
    val events: List<Event>,
    val nextPageUrl: String?,
    val overallCount: Int
)
