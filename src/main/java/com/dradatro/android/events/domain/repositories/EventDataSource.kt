/*
 * Declares the suspend operations for loading events: paging by next-page URL or by user, lookup
 * by id, cursor-based search, cached events, participant statuses and check-in.
 */
package com.dradatro.android.events.domain.repositories

import android.location.Location
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.EventsPage
import com.dradatro.android.events.domain.entities.user.UserStatusResponse
import java.io.Serializable

interface EventDataSource {
    @Throws(EventsError::class)
    suspend fun getEventsPage(nextPageUrl: String?): EventsPage

    @Throws(EventsError::class)
    suspend fun getEventById(eventId: String): Event

    @Throws(EventsError::class)
    suspend fun getEventsPageAt(userId: String, limit: Int): EventsPage

    @Throws(EventsError::class)
    suspend fun searchEvents(query: String, cursor: String?): EventsPage

    /**
     * Unlike the four methods above, these three declare no EventsError.
     */
    suspend fun getCachedEvents(): List<Event>

    suspend fun getUserStatuses(event: Event, limit: Int): UserStatusResponse
    suspend fun checkIn(event: Event, location: Location?): Boolean
}
