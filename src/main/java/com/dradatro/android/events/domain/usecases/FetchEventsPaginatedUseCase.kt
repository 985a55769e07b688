/*
 * Fetches pages of events on the IO dispatcher. loadFirstPage runs a search with a query and
 * cursor, and loadPageByUrl fetches a page from a URL the caller gives. Both rethrow any exception
 * as an EventsError.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.EventsPage
import com.dradatro.android.events.domain.repositories.EventDataSource
import com.dradatro.android.events.repository.EventRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchEventsPaginatedUseCase(dataSource: EventRemoteDataSource) {
    private val dataSource: EventDataSource = dataSource
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * With the defaults, the search runs with an empty query and a null cursor, and the data
     * source decides what those mean.
     */
    suspend fun loadFirstPage(query: String = "", cursor: String? = null): EventsPage = withContext(dispatcher) {
        try {
            dataSource.searchEvents(query = query, cursor = cursor)
        } catch (e: Exception) {
            throw EventsError.fromException(e)
        }
    }

    suspend fun loadPageByUrl(url: String): EventsPage = withContext(dispatcher) {
        try {
            dataSource.getEventsPage(url)
        } catch (e: Exception) {
            throw EventsError.fromException(e)
        }
    }
}
