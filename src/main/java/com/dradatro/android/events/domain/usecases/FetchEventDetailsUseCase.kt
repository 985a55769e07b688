/*
 * Loads one event by id on the IO dispatcher through the remote source, held as an
 * EventDataSource, and rethrows any exception as an EventsError built by
 * EventsError.fromException.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.repositories.EventDataSource
import com.dradatro.android.events.repository.EventRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchEventDetailsUseCase(dataSource: EventRemoteDataSource) {
    /**
     * Typed as the EventDataSource interface, so only its methods are reachable here.
     */
    private val dataSource: EventDataSource = dataSource
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun fetchDetails(eventId: String): Event = withContext(dispatcher) {
        try {
            dataSource.getEventById(eventId)
        } catch (e: Exception) {
            throw EventsError.fromException(e)
        }
    }
}
