/*
 * Loads events page by page from the data source, first with the first page and then by URL. Each
 * call runs on the given dispatcher.
 */
package com.dradatro.android.events.usecases

import com.dradatro.android.events.repository.EventsDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchEventsPaginatedUseCase(
    private val dataSource: EventsDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend fun loadFirstPage() = withContext(dispatcher) { dataSource.getEventsFirstPage() }

    /**
     * The URL is passed unchanged to getEventsNextPage.
     */
    suspend fun loadPageByUrl(url: String) = withContext(dispatcher) { dataSource.getEventsNextPage(url) }
}
