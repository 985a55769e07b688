/*
 * Serves event data from the remote events API for the EventDataSource contract. Each public
 * override hands off to a private or protected helper. The helper reads query parameters from the
 * shared filters, builds request objects, calls RtNetworkEvents, and converts the replies with
 * EventsMapper. Errors are rethrown as EventsError: ConnectException and UnknownHostException
 * become NoConnection, and other exceptions are wrapped in OtherError. The check-in and
 * user-status paths add their own cases on top of that. The class keeps no state of its own beyond
 * the injected filters.
 */
package com.dradatro.android.events.repository

import android.location.Location
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.EventsPage
import com.dradatro.android.events.domain.entities.user.UserStatusResponse
import com.dradatro.android.events.domain.repositories.EventDataSource
import com.dradatro.android.network.events.RtNetworkEvents
import com.dradatro.android.network.events.data.checkin.EventCheckInInvalidLocationException
import com.dradatro.android.network.events.data.checkin.EventCheckInInvalidTimeException
import com.dradatro.android.network.events.domain.NotAllowedToSeeThisInfo
import com.dradatro.android.network.events.domain.checkin.EventCheckinLocationRemote
import com.dradatro.android.network.events.domain.checkin.EventCheckinRemote
import com.dradatro.android.network.events.domain.filter.PageFilter
import com.dradatro.android.network.events.domain.filter.UserStatusFilterRemote
import com.dradatro.android.events.domain.filter.Filters
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.TimeZone

/**
 * Every request reads its parameters from filters when the call runs, not when the class is
 * constructed.
 */
open class EventRemoteDataSource(val filters: Filters) : EventDataSource {
    private val networkEvents = RtNetworkEvents
    private val mapper = EventsMapper

    override suspend fun getEventById(id: String): Event {
        try {
            // Status is passed as null here, whereas searchEvents passes the caller's status
            // through.
            val eventFilterRemote = mapper.toEventFilter(filters.filterValues, null)
            // The include list is sent as one comma-joined string, e.g. ["user", "location"]
            // becomes "user,location".
            val includeRemote = filters.include.joinToString(",")
            val timeZone = filters.timeZone
            val lang = filters.lang
            val userId = filters.userId

            val eventsRemote = networkEvents.getEventDetails(id, eventFilterRemote, includeRemote, timeZone, lang, userId)
            // Only the first returned event is mapped; any further entries are ignored.
            if (eventsRemote.isNotEmpty()) {
                return mapper.toEvent(eventsRemote.first())
            } else {
                throw EventsError.EventNotFound
            }
        } catch (e: Exception) {
            throw toEventsError(e)
        }
    }

    /**
     * Searching maps onto the first-page request, so paging starts from the page set in filters.
     */
    override suspend fun searchEvents(userId: String, status: String?): EventsPage {
        return getEventsFirstPage(userId, status)
    }

    override suspend fun getEventsPage(nextPageUrl: String?): EventsPage {
        return getEventsNextPage(nextPageUrl)
    }

    override suspend fun checkIn(event: Event, location: Location?): Boolean {
        return checkInEvent(event, location)
    }

    override suspend fun getCachedEvents(): List<Event> {
        return getEventsList()
    }

    override suspend fun getEventsPageAt(userId: String, page: Int): EventsPage {
        return getUserEventsFirstPage(userId, page)
    }

    /**
     * The user-statuses type is fixed, and the helper asks only for participants with the
     * "completed" status.
     */
    override suspend fun getUserStatuses(event: Event, page: Int): UserStatusResponse {
        return getParticipantsCompleted(event, "challenge_event_user_statuses", page)
    }

    private suspend fun getEventsFirstPage(userId: String, status: String?): EventsPage {
        try {
            val eventsFilterRemote = mapper.toEventFilter(filters.filterValues, status)
            // With no page in filters, a default PageFilter is used; otherwise totalPages and
            // pageNumber are copied in that order.
            val pageFilter = filters.page?.let { PageFilter(it.totalPages, it.pageNumber) } ?: PageFilter()
            val includeRemote = filters.include.joinToString(",")
            val timeZone = filters.timeZone
            val sort = filters.sort
            val lang = filters.lang
            // An empty userId falls back to filters.userId, e.g. "" uses the filter's id while
            // "42" is kept.
            val userIdCall = userId.ifEmpty { filters.userId }

            val eventsResponseRemote = networkEvents.getEventsPaginated(eventsFilterRemote, pageFilter, includeRemote, timeZone, sort, lang, userIdCall)

            return mapper.toEventsPage(eventsResponseRemote)
        } catch (e: Exception) {
            throw toEventsError(e)
        }
    }

    /**
     * Sends the same parameters as the first-page search but without a status, and returns a flat
     * list mapped event by event instead of a page.
     */
    protected suspend fun getEventsList(): List<Event> {
        try {
            val eventFilterRemote = mapper.toEventFilter(filters.filterValues, null)
            val pageFilter = filters.page?.let { PageFilter(it.totalPages, it.pageNumber) } ?: PageFilter()
            val includeRemote = filters.include.joinToString(",")
            val timeZone = filters.timeZone
            val sort = filters.sort
            val lang = filters.lang
            val userId = filters.userId

            return networkEvents.getEventsList(eventFilterRemote, pageFilter, includeRemote, timeZone, sort, lang, userId).map { mapper.toEvent(it) }
        } catch (e: Exception) {
            throw toEventsError(e)
        }
    }

    private suspend fun getEventsNextPage(nextPageUrl: String?): EventsPage {
        try {
            // Only the user id, the given URL and the language are sent; the other filter values
            // are not repeated for later pages.
            return networkEvents.getEventsNextPage(filters.userId, nextPageUrl, filters.lang).run {
                mapper.toEventsPage(this)
            }
        } catch (e: Exception) {
            throw toEventsError(e)
        }
    }

    private suspend fun getUserEventsFirstPage(userId: String, page: Int): EventsPage {
        try {
            val eventsFilterRemote = mapper.toEventFilter(filters.filterValues, null)
            // Following the (totalPages, pageNumber) order used above, this requests page number
            // page with the total fixed at 1; no time zone or language is sent on this path.
            val pageFilter = PageFilter(1, page)
            val includeRemote = filters.include.joinToString(",")
            val sort = filters.sort

            return networkEvents.getUserEvents(userId, eventsFilterRemote, pageFilter, includeRemote, sort)
                .run { mapper.toEventsPage(this) }
        } catch (e: Exception) {
            throw toEventsError(e)
        }
    }

    private suspend fun checkInEvent(event: Event, location: Location?): Boolean {
        try {
            // The current time is in epoch milliseconds, which do not depend on the calendar's
            // zone.
            val currentTime = Calendar.getInstance(TimeZone.getDefault()).timeInMillis
            // The offset is that of the device zone at this instant in milliseconds, daylight
            // saving included, e.g. UTC+2 gives 7200000.
            val timeZone = TimeZone.getDefault().getOffset(currentTime).toLong()
            // Coordinates are narrowed to Float with longitude first; a null location sends no
            // location.
            val locationRemote = location?.let { EventCheckinLocationRemote(it.longitude.toFloat(), it.latitude.toFloat()) }
            val eventCheckinRemote = EventCheckinRemote(currentTime,
                    timeZone,
                    locationRemote,
                    event.id,
                    event.type,
                    filters.userId.toLong())

            return networkEvents.eventCheckIn(event.checkInLink, eventCheckinRemote)
        } catch (e: Exception) {
            // Check-in adds mappings for the server's invalid-time and invalid-location
            // rejections, so callers can tell them apart from other failures.
            throw when (e) {
                is ConnectException, is UnknownHostException -> EventsError.NoConnection
                is EventCheckInInvalidTimeException -> EventsError.EventCheckInInvalidTimeError
                is EventCheckInInvalidLocationException -> EventsError.EventCheckInInvalidLocationError
                else -> EventsError.OtherError(e)
            }
        }
    }

    private suspend fun getParticipantsCompleted(event: Event, userStatusesType: String, page: Int): UserStatusResponse {
        try {
            // The network call takes its arguments in the endpoint's order: the user-statuses
            // path, the filter, the page and the include.
            return networkEvents.getCompletionStatesParticipants(
                    userStatusesType,
                    UserStatusFilterRemote(
                            challengeId = event.id,
                            status = "completed"
                    ),
                    PageFilter(1, page),
                    "user"
            ).run {
                // Each remote status is converted with the mapper's toUserStatus extension, which
                // with(mapper) brings into scope, and the overall count is widened to Long.
                UserStatusResponse(this.userStatusesRemotes.map { with(mapper) { it.toUserStatus() } }, this.overallCount.toLong())
            }
        } catch (e: Exception) {
            // A NotAllowedToSeeThisInfo failure is mapped to its own domain error rather than
            // being wrapped in OtherError.
            throw when (e) {
                is ConnectException, is UnknownHostException -> EventsError.NoConnection
                is NotAllowedToSeeThisInfo -> EventsError.NotAllowedToSeeThisInfo
                else -> EventsError.OtherError(e)
            }
        }
    }

    /**
     * This is the shared mapping for the paths without specific cases, so any exception other than
     * the two connection types ends up as OtherError.
     */
    private fun toEventsError(e: Exception): EventsError =
            if (e is ConnectException || e is UnknownHostException)
                EventsError.NoConnection
            else
                EventsError.OtherError(e)
}
