/*
 * Fetches one user's events page by page on the IO dispatcher. loadFirstPage asks for the page for
 * a user id, and loadPageByUrl loads a page from a URL the caller gives. Both rethrow any
 * exception as an EventsError.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.EventsPage
import com.dradatro.android.events.domain.repositories.EventDataSource
import com.dradatro.android.events.repository.EventRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUserEventsPaginatedUseCase(dataSource: EventRemoteDataSource) {
    private val dataSource: EventDataSource = dataSource
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    suspend fun loadFirstPage(userId: String): EventsPage = withContext(dispatcher) {
        try {
            // The first-page limit is fixed at 50 here, and callers cannot change it.
            dataSource.getEventsPageAt(userId = userId, limit = 50)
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
