/*
 * Talks to the events backend to list, fetch and check in to events. Paged lists come from a
 * Paging LiveData pipeline built over the blocking endpoint and the shared executor. Check-ins and
 * a user's first page of events go through the reactive endpoint as Rx types. Every request takes
 * its includes, filters, sort and locale from the one EventParameters instance given at
 * construction. Failed responses become typed exceptions: check-in restrictions, parsed event
 * errors, or a plain HttpException when the error body cannot be interpreted.
 */
package com.dradatro.android.events.repository.network

import android.location.Location

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder

import bolts.AppLinks

import com.dradatro.android.events.data.BaseEvent
import com.dradatro.android.events.data.EventResponse
import com.dradatro.android.events.exceptions.NoInternetConnectionException
import com.dradatro.android.events.list.paging.EventDataSourceFactory
import com.dradatro.android.events.list.paging.Listing
import com.dradatro.android.events.repository.data.EventParameters
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.RtNetworkEvents
import com.dradatro.android.network.events.RtNetworkEventsReactive
import com.dradatro.android.network.events.data.checkin.EventCheckInInvalidLocationException
import com.dradatro.android.network.events.data.checkin.EventCheckInInvalidTimeException
import com.dradatro.android.network.events.data.checkin.EventCheckinAttributes
import com.dradatro.android.network.events.data.checkin.EventCheckinCommunicationError
import com.dradatro.android.network.events.data.checkin.EventCheckinLocation
import com.dradatro.android.network.events.data.checkin.EventCheckinStructure
import com.dradatro.android.network.events.data.event.EventErrorException
import com.dradatro.android.network.events.data.event.EventStructure
import com.dradatro.android.network.events.data.filter.PageFilter
import com.dradatro.android.network.events.endpoint.EventsEndpoint
import com.dradatro.android.network.events.endpoint.EventsReactiveEndpoint
import com.dradatro.android.user.User
import com.dradatro.android.util.connectivity.ConnectivityInteractor

import io.reactivex.Completable
import io.reactivex.Single

import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import kotlin.Pair

import retrofit2.HttpException

/**
 * endpoint serves the paged data sources and the synchronous call in getEvent; reactiveEndpoint
 * serves checkIn and getUserEvents.
 */
open class EventRemote(
    private val connectivityInteractor: ConnectivityInteractor,
    private val executor: Executor,
    private val endpoint: EventsEndpoint = RtNetworkEvents.getInstance(),
    private val reactiveEndpoint: EventsReactiveEndpoint = RtNetworkManager.getNetwork(RtNetworkEventsReactive::class.java),
    private val parameters: EventParameters
) : EventRemoteRepository {

    /**
     * Tries to parse [jsonErrorString] and throws corresponding exception if possible
     *
     * @throws EventCheckInInvalidTimeException because of wrong event time
     *
     * @throws EventCheckInInvalidLocationException because of wrong location
     */
    private fun throwCheckinErrors(jsonErrorString: String?) {
        // Any failure while parsing, including an empty errors array or a first error of another
        // type, yields null, and the method then returns without throwing.
        val parsedError = jsonErrorString?.let { s ->
            try {
                RtNetworkEvents.getInstance().getGson().fromJson(
                    s,
                    EventCheckinStructure::class.java
                ).errors[0] as EventCheckinCommunicationError
            } catch (e: Exception) {
                null
            }
        }

        // Time is tested before location, so a response that lists both restrictions raises
        // EventCheckInInvalidTimeException; with neither restriction, or no meta, nothing is
        // thrown.
        parsedError?.meta?.let {
            it.checkinRestrictions?.let { restrictions ->
                when {
                    restrictions.contains("CHECKIN_TIME_UNFULFILLED") -> throw EventCheckInInvalidTimeException()
                    restrictions.contains("CHECKIN_LOCATION_UNFULFILLED") -> throw EventCheckInInvalidLocationException()
                }
            }
        }
    }

    private fun createListing(userId: String?): Listing<BaseEvent> {
        val factory = EventDataSourceFactory(endpoint, parameters, executor, userId)
        // Uses the page filter's number as the page size, and falls back to 50 when parameters has
        // no page filter.
        val pageSize = parameters.pageFilter?.number ?: 50
        val data = LivePagedListBuilder(factory, pageSize)
            .setFetchExecutor(executor)
            .build()
        return Listing<BaseEvent>(
            data,
            refreshState = Transformations.switchMap(factory.sourceLiveData) {
                it.refreshState
            },
            retry = object : () -> Unit {
                override fun invoke() {
                    // Acts only on the current source; if none has been created yet, the call does
                    // nothing.
                    factory.sourceLiveData.value?.retryAllFailed()
                }
            },
            refresh = object : () -> Unit {
                override fun invoke() {
                    // Invalidating the current source makes the paged list builder ask the factory
                    // for a new source, which starts a fresh load.
                    factory.sourceLiveData.value?.invalidate()
                }
            }
        )
    }

    override fun checkIn(event: BaseEvent, location: Location?): Completable {
        // Without a connection the check-in fails as an error Completable and no request is made.
        return if (!connectivityInteractor.isInternetConnectionAvailable()) {
            Completable.error(NoInternetConnectionException())
        } else {
            // The event must carry a check-in link; a null link throws here at call time instead
            // of being delivered through the Completable.
            val checkInLink = event.checkInLink!!
            // One timestamp feeds both the check-in time and the time-zone offset lookup, so the
            // offset matches that exact instant, including daylight saving.
            val timeInMillis = GregorianCalendar.getInstance(TimeZone.getDefault()).timeInMillis
            reactiveEndpoint.eventCheckIn(
                checkInLink,
                EventCheckinStructure().apply {
                    data = listOf(
                        Resource<EventCheckinAttributes>().apply {
                            // A fresh random UUID identifies each check-in resource.
                            id = UUID.randomUUID().toString()
                            type = "event_checkin"
                            attributes = EventCheckinAttributes(
                                time = timeInMillis,
                                timeZoneOffsetInMin = TimeZone.getDefault().getOffset(timeInMillis),
                                location = location?.let {
                                    EventCheckinLocation(
                                        latitude = it.latitude.toFloat(),
                                        longitude = it.longitude.toFloat()
                                    )
                                }
                            )
                            // Links the check-in to the event, by the event's own id and type, and
                            // to the user returned by User.get().
                            relationships = Relationships().apply {
                                relationship = mapOf(
                                    "event" to Relationship("event", false).apply {
                                        data = listOf(Data().apply {
                                            id = event.id
                                            type = event.type
                                        })
                                    },
                                    "user" to Relationship("user", false).apply {
                                        data = listOf(Data().apply {
                                            id = User.get().userId.get().toString()
                                            type = "user"
                                        })
                                    }
                                )
                            }
                        }
                    )
                }
            )
                .a(10L, TimeUnit.SECONDS)
                .doOnError {
                    // Only HTTP failures that carry an error body are inspected; a restriction
                    // found there raises the matching check-in exception from inside the error
                    // callback.
                    if (it is HttpException && it.response()?.errorBody() != null) {
                        throwCheckinErrors(it.response()?.errorBody()?.string())
                    }
                }
                .doOnSuccess {
                    // The endpoint can emit an unsuccessful response as a success. Restrictions in
                    // its error body are checked first, and any other unsuccessful response is
                    // rethrown as HttpException so the Completable fails.
                    throwCheckinErrors(it?.errorBody()?.string())
                    if (it != null && !it.isSuccessful) {
                        throw HttpException(it)
                    }
                }
                .toCompletable()
        }
    }

    override fun getEvent(eventId: String): Single<EventResponse> {
        // The request runs synchronously inside fromCallable, so it executes on whatever scheduler
        // the caller subscribes on.
        return Single.fromCallable<EventResponse> {
            val response =
                endpoint.getEvent(
                    eventId,
                    parameters.include.joinToString(","),
                    parameters.fields,
                    parameters.locale
                ).execute()

            val success = response.isSuccessful
            // the error body can only be read once
            val errorString = response.errorBody()?.string()
            // A missing or empty error body counts as having no error detail.
            var error = errorString?.isNotEmpty() ?: false
            val data = response.body()?.let { AppLinks.a(it).firstOrNull() }
            val ownerId = response.body()?.groupOwnerId

            // An unsuccessful response with error text becomes EventErrorException from the first
            // parsed error, or HttpException if parsing fails. An unsuccessful response without
            // text becomes HttpException, so a 404 with an empty body takes the second branch.
            if (!success && error) {
                val eventError = try {
                    RtNetworkEvents.getInstance()
                        .getGson()
                        .fromJson(errorString, EventStructure::class.java)
                        .errors[0]
                } catch (e: Exception) {
                    throw HttpException(response)
                }
                throw EventErrorException(eventError)
            } else if (!success && !error) {
                throw HttpException(response)
            } else if (data == null || ownerId == null) {
                // A successful response still fails here when the body is absent, the list from
                // AppLinks.a is empty, or groupOwnerId is null.
                throw IllegalAccessException(response.message())
            } else {
                EventResponse(ownerId, data)
            }
        }
    }

    override fun getEvents(): Listing<BaseEvent> {
        // A null user id builds the general event listing; getUserEventsListing passes its id
        // through to the same factory.
        return createListing(null)
    }

    override fun getFilters(): EventParameters {
        return parameters
    }

    override fun getUserEvents(
        userId: String,
        pageSize: Int
    ): Single<Pair<List<BaseEvent>, Boolean>> {
        // Requests only page 1 with the given size, using the stored filter, includes and sort.
        return reactiveEndpoint
            .getUserEvents(
                userId,
                parameters.filter.toMap(),
                PageFilter(1, pageSize).toMap(),
                parameters.include.joinToString(","),
                parameters.sort
            )
            .map {
                val list = AppLinks.a(it)
                // The flag reports whether a next page exists: with pageSize 3, three events plus
                // a non-null nextPageKey give (events, true).
                list to (it.nextPageKey != null)
            }
    }

    override fun getUserEventsListing(userId: String?): Listing<BaseEvent> {
        return createListing(userId)
    }
}
