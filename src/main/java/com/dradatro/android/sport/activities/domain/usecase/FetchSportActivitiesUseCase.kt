/*
 * Loads activity pages on the IO dispatcher from a repository this class creates, either a first
 * page for a user or any page given its URL.
 */
package com.dradatro.android.sport.activities.domain.usecase

import com.dradatro.android.sport.activities.domain.SportActivitiesDataSource
import com.dradatro.android.sport.activities.repo.SportActivitiesRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchSportActivitiesUseCase {
    private val dataSource: SportActivitiesDataSource = SportActivitiesRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun loadFirstPage(userGuid: String, pageSize: Int) =
        withContext(dispatcher) {
            // The data source takes pageSize before userGuid, the reverse of this method, and the
            // sort string is fixed here.
            dataSource.fetchActivitiesPage(pageSize, userGuid, "-start_time")
        }

    suspend fun loadPageByUrl(url: String) =
        withContext(dispatcher) {
            dataSource.fetchPage(url)
        }
}
