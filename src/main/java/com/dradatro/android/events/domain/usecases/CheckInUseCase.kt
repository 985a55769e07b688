/*
 * Checks a user in to an event on the IO dispatcher. It rejects events with an empty check-in link
 * before calling the data source, and every failure leaves as the result of
 * EventsError.fromException.
 */
package com.dradatro.android.events.domain.usecases

import android.location.Location
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.repositories.EventDataSource
import com.dradatro.android.events.repository.EventRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckInUseCase(eventRemoteDataSource: EventRemoteDataSource) {
    /**
     * Stored as the EventDataSource interface, so only its declared methods are reachable here.
     */
    private val eventDataSource: EventDataSource = eventRemoteDataSource
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun checkIn(event: Event, location: Location?): Boolean =
        withContext(dispatcher) {
            try {
                // The empty-link error is thrown inside the try, so it also passes through
                // fromException below.
                if (event.checkInLink.isNotEmpty()) {
                    eventDataSource.checkIn(event, location)
                } else {
                    throw EventsError.EventCheckInInvalidLinkError
                }
            } catch (e: Exception) {
                // Catches every Exception, including remote failures.
                throw EventsError.fromException(e)
            }
        }
}
