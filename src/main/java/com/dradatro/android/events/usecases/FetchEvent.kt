/*
 * Loads one event by its id from the data source, running the call on the given dispatcher, which
 * defaults to Dispatchers.Default.
 */
package com.dradatro.android.events.usecases

import com.dradatro.android.events.repository.EventsDataSource
import com.dradatro.android.network.events.domain.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchEvent(
    private val dataSource: EventsDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : FetchEventUseCase {
    /**
     * Exceptions from getEventById reach the caller through withContext.
     */
    override suspend operator fun invoke(id: String): Event =
        withContext(dispatcher) {
            dataSource.getEventById(id)
        }
}
