/*
 * Loads events and related data from the network layer and exposes it as suspend calls, RxJava
 * Single/Observable-style streams and paged LiveData listings. Every request takes its query
 * arguments from the shared `filters` object, so changing those parameters changes what each later
 * call sends. The suspend calls catch network failures and rethrow them as `EventsError` values.
 * Both check-in paths stamp the request with the current time, the default time zone's offset and
 * an optional location.
 */
package com.dradatro.android.events.repository.remote

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.dradatro.android.events.data.EventResponse
import com.dradatro.android.events.exceptions.EventsError
import com.dradatro.android.events.exceptions.NoInternetConnectionException
import com.dradatro.android.events.list.paging.EventDataSourceFactory
import com.dradatro.android.events.list.paging.Listing
import com.dradatro.android.events.list.paging.PageKeyedEventDataSource
import com.dradatro.android.events.repository.data.EventParameters
import com.dradatro.android.network.events.RtNetworkEvents
import com.dradatro.android.network.events.RtNetworkEventsReactive
import com.dradatro.android.network.events.RtNetworkEventsReactiveInternal
import com.dradatro.android.network.events.config.EventsReactiveCommunication
import com.dradatro.android.network.events.data.checkin.EventCheckinInvalidLocationException
import com.dradatro.android.network.events.data.checkin.EventCheckinInvalidTimeException
import com.dradatro.android.network.events.data.checkin.EventCheckinStructure
import com.dradatro.android.network.events.data.checkin.toNetworkObject
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.events.domain.EventsPage
import com.dradatro.android.network.events.domain.checkin.EventCheckin
import com.dradatro.android.network.events.domain.checkin.EventCheckinLocation
import com.dradatro.android.network.events.domain.filter.PageFilter
import com.dradatro.android.network.events.domain.user.UserStatus
import com.dradatro.android.network.events.endpoint.EventsReactiveEndpoint
import com.dradatro.android.util.connectivity.ConnectivityInteractor

import io.reactivex.Completable
import io.reactivex.Single

import java.net.ConnectException
import java.net.UnknownHostException
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.Executor

import kotlin.Pair

import kotlinx.coroutines.runBlocking

/**
 * `events` and `reactive` default to the shared `RtNetworkEvents` and `RtNetworkEventsReactive`
 * objects, so callers only need to supply connectivity, an executor and the filters. `executor`
 * runs the paging fetches.
 */
class EventRemote(
        private val connectivityInteractor: ConnectivityInteractor,
        private val executor: Executor,
        private val events: RtNetworkEvents = RtNetworkEvents,
        private val reactive: RtNetworkEventsReactive = RtNetworkEventsReactive,
        override val filters: EventParameters
) : EventRemoteRepository {
    companion object {
        /**
         * Page size for listings when `filters.c` is null.
         */
        private const val DEFAULT_PAGE_SIZE = 50
    }

    /**
     * A null user id makes the data source factory build a listing that is not tied to one user.
     */
    override fun getEvents() = createListing(null)

    /**
     * Always requests page 1 with the given page size and maps every returned event through
     * `transformRemoteObject`. The result pairs the mapped list with a flag saying whether more
     * pages exist.
     */
    override fun getUserEvents(userId: String, pageSize: Int) =
            RtNetworkEventsReactiveInternal.get().getUserEvents(userId, filters.b.toMap(),
                    PageFilter(1, pageSize).toMap(), filters.d.joinToString(","), filters.f)
                    .map { it.copy(first = it.first.map(transformRemoteObject)) }
                    .map {
                        // There is a next page while the total exceeds the loaded count.
                        val total = it.second
                        val count = it.first.count()
                        // For example, a total of 120 with 50 events loaded gives true, and a
                        // total of 50 with 50 loaded gives false.
                        Pair(it.first, total > count)
                    }

    /**
     * The call returns a list, and only its first element is used. An empty result becomes
     * `EventNotFound`.
     */
    override suspend fun getEventById(eventId: String): Event = try {
        val sportIds = filters.d.joinToString(",")
        val pageRequested = filters.e
        val includeOwner = filters.g
        val modality = filters.a
        events.eventById(eventId, sportIds, pageRequested, includeOwner, modality).firstOrNull()
                ?: throw EventsError.EventNotFound
    } catch (e: Exception) {
        // `EventNotFound` is thrown inside the `try`, so this `catch` receives it too. The
        // `EventsError` branch rethrows it unchanged; without that branch it would be wrapped in
        // `OtherError`.
        when (e) {
            is ConnectException, is UnknownHostException -> throw EventsError.NoConnection
            is EventsError -> throw e
            else -> throw EventsError.OtherError(e)
        }
    }

    /**
     * When `filters.c` is null, a default-constructed `PageFilter` is sent.
     */
    override suspend fun getEventsFirstPage(): EventsPage = try {
        val evFilter = filters.b
        val pageFilter = filters.c ?: PageFilter()
        val sportIds = filters.d.joinToString(",")
        val pageRequested = filters.e
        val status = filters.f
        val ownerCheck = filters.g
        val modality = filters.a
        events.events(evFilter, pageFilter, sportIds, pageRequested, status, ownerCheck, modality)
    } catch (e: Exception) {
        // Both connection failures and unknown-host failures become `NoConnection`. Every other
        // exception is wrapped in `OtherError` with the original exception attached.
        throw when (e) {
            is ConnectException -> EventsError.NoConnection
            is UnknownHostException -> EventsError.NoConnection
            else -> EventsError.OtherError(e)
        }
    }

    /**
     * `nextPage` is the continuation value from an earlier page. Only `filters.g` and `filters.a`
     * are sent with it; the other filter values are not resent.
     */
    override suspend fun getEventsNextPage(nextPage: String): EventsPage = try {
        val includeOwner = filters.g
        val modality = filters.a
        events.eventsNextPage(modality, nextPage, includeOwner)
    } catch (e: java.lang.Exception) {
        throw when (e) {
            is ConnectException -> EventsError.NoConnection
            is UnknownHostException -> EventsError.NoConnection
            else -> EventsError.OtherError(e)
        }
    }

    /**
     * Always asks for page 1 with the given page size and returns only the `data` part of the
     * response.
     */
    override suspend fun getCompletionStatesParticipants(
            queryMap: Map<String, String>,
            eventId: String,
            pageSize: Int
    ): List<UserStatus> = try {
        val pageFilter = PageFilter(1, pageSize)
        val filterMap = pageFilter.toMap()
        // The literal "user" is passed as a fixed argument on every call.
        val response = events.participants(eventId, queryMap, filterMap, "user")
        response.data
    } catch (e: java.lang.Exception) {
        throw when (e) {
            is ConnectException -> EventsError.NoConnection
            is UnknownHostException -> EventsError.NoConnection
            else -> EventsError.OtherError(e)
        }
    }

    /**
     * Sends the same arguments as `getEventsFirstPage` but returns a plain list instead of a page.
     */
    override suspend fun getEventsList(): List<Event> = try {
        val evFilter = filters.b
        val pageFilter = filters.c ?: PageFilter()
        val sportIds = filters.d.joinToString(",")
        val pageRequested = filters.e
        val status = filters.f
        val ownerCheck = filters.g
        val modality = filters.a
        events.list(evFilter, pageFilter, sportIds, pageRequested, status, ownerCheck, modality)
    } catch (e: java.lang.Exception) {
        throw when (e) {
            is ConnectException -> EventsError.NoConnection
            is UnknownHostException -> EventsError.NoConnection
            else -> EventsError.OtherError(e)
        }
    }

    override fun getUserEventsListing(id: String) = createListing(id)

    /**
     * Bridges the suspend lookup to RxJava. `runBlocking` blocks whichever thread subscribes until
     * the lookup finishes, and any `EventsError` thrown reaches the subscriber as the Single's
     * error.
     */
    override fun getEvent(id: String): Single<EventResponse> = Single.fromCallable {
        runBlocking { EventResponse(getEventById(id)) }
    }

    /**
     * The factory creates a new data source on each invalidation. The returned `Listing` always
     * observes whichever source is current.
     */
    private fun createListing(userId: String?): Listing<Event> {
        val sourceFactory = EventDataSourceFactory(events, filters, executor, userId)

        // Used to configure the PagedList.
        val pagedListConfig = PagedList.Config.Builder()
                .setPageSize(filters.c?.let { it.number } ?: DEFAULT_PAGE_SIZE)
                .build()

        // `setFetchExecutor` makes page loads run on the injected executor rather than the
        // builder's default.
        val livePagedList: LiveData<PagedList<Event>> = LivePagedListBuilder(sourceFactory, pagedListConfig).setFetchExecutor(executor).build()

        // `switchMap` re-subscribes to the network state of each newly created source, so the
        // refresh state keeps following the source after a refresh.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData,
                PageKeyedEventDataSource::networkState)

        // Invalidating the current source makes the paging library request a fresh one from the
        // factory. It does nothing when no source exists yet.
        val refresh: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }

        // Runs the pending retry of the current data source once on its retry executor.
        val retry: () -> Unit = {
            val source = sourceFactory.sourceLiveData.value
            if (source != null) {
                val previousRetry = source.retry
                // Clearing the stored retry before running it ensures that two quick retry calls
                // cannot run the same action twice.
                source.retry = null
                if (previousRetry != null) {
                    source.retryExecutor.execute { previousRetry.invoke() }
                }
            }
        }

        // The arguments are the paged list, the refresh state, then the retry and refresh actions,
        // in that order.
        return Listing(
                livePagedList,
                refreshState,
                retry,
                refresh
        )
    }


    /**
     * The result is whatever `eventCheckin` returns. Failures are mapped to `EventsError` values,
     * including the two check-in specific rejections.
     */
    override suspend fun checkInEvent(event: Event, location: Location?): Boolean = try {
        val calendar = GregorianCalendar.getInstance(TimeZone.getDefault())
        val timestamp = calendar.timeInMillis
        // The offset is taken at the check-in instant in milliseconds, so daylight saving is
        // included. For example, UTC+2 gives 7200000.
        val timezoneOffset = TimeZone.getDefault().getOffset(timestamp).toLong()
        val checkinLocation = if (null != location) {
            // Coordinates are narrowed to `Float`, with longitude passed before latitude.
            EventCheckinLocation(location.longitude.toFloat(), location.latitude.toFloat())
        } else {
            null
        }
        val eventCheckin = EventCheckin(timestamp, timezoneOffset, checkinLocation, event.id, event.type, filters.a.toLong())
        events.eventCheckin(event.checkInLink, eventCheckin)
    } catch (e: java.lang.Exception) {
        throw when (e) {
            is ConnectException,
            is UnknownHostException -> EventsError.NoConnection
            is EventCheckinInvalidTimeException -> EventsError.EventCheckInInvalidTimeError
            is EventCheckinInvalidLocationException -> EventsError.EventCheckInInvalidLocationError
            else -> EventsError.OtherError(e)
        }
    }

    /**
     * An RxJava check-in that fails at once with `NoInternetConnectionException` when no
     * connection is reported, without building or sending a request.
     */
    override fun checkIn(event: Event, location: Location?): Completable {
        if (!connectivityInteractor.isInternetConnectionAvailable()) {
            return Completable.error(NoInternetConnectionException())
        }

        val calendar = GregorianCalendar.getInstance(TimeZone.getDefault())
        val timestamp = calendar.timeInMillis
        val timezoneOffset = TimeZone.getDefault().getOffset(timestamp).toLong()
        val checkinLocation = if (null != location) {
            EventCheckinLocation(location.longitude.toFloat(), location.latitude.toFloat())
        } else {
            null
        }
        // The same request is built here as in `checkInEvent`, using the same timestamp, offset,
        // location and `filters.a` value.
        val eventCheckin = EventCheckin(timestamp, timezoneOffset, checkinLocation, event.id, event.type, filters.a.toLong())
        return doCheckIn(event.checkInLink, eventCheckin)
    }

    /**
     * Converts the check-in to its network structure and sends it to `link` through the reactive
     * endpoint. The Completable completes only when the response reports success.
     */
    private fun doCheckIn(link: String, eventCheckin: EventCheckin): Completable {
        val wrapper = RtNetworkEventsReactiveInternal.get()
        val structure: EventCheckinStructure = eventCheckin.toNetworkObject()
        // The endpoint is reached by casting the wrapper's communication and then its endpoint to
        // their concrete types.
        val single = ((wrapper.communication as EventsReactiveCommunication).endpoint as EventsReactiveEndpoint)
                .eventCheckIn(link, structure)
                .map { response -> response.isSuccessful }
                .doOnError { }
        // The Completable fails when the Single emits an error or the response is not successful.
        return single.flatMapCompletable { success ->
            if (success) Completable.complete()
            else Completable.error(IllegalStateException("Check-in response was not successful"))
        }
    }
}
