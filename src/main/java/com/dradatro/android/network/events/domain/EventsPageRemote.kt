/*
 * Carries one page of events, the link to the next page and an overall count.
 */
package com.dradatro.android.network.events.domain

data class EventsPageRemote(
        val eventRemotes: List<EventRemote>,
        val nextPageUrl: String?,
        val overallCount: Int
)
