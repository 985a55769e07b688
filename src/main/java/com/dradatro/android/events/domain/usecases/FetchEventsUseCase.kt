/*
 * Returns the list of events the data source gives as cached. The call runs on the IO dispatcher,
 * and any exception is rethrown as an EventsError from EventsError.fromException.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.repositories.EventDataSource
import com.dradatro.android.events.repository.EventRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchEventsUseCase(dataSource: EventRemoteDataSource) {
    private val dataSource: EventDataSource = dataSource
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun fetchEvents(): List<Event> = withContext(dispatcher) {
        try {
            // Only getCachedEvents is called, and nothing falls back to another source if it
            // throws.
            dataSource.getCachedEvents()
        } catch (e: Exception) {
            throw EventsError.fromException(e)
        }
    }
}
