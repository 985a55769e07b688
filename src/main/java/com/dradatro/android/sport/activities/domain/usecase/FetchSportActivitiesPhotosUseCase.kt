/*
 * Passes the IDs of given activities to the repository's syncActivities on the IO dispatcher, so
 * callers await the call without blocking their own thread.
 */
package com.dradatro.android.sport.activities.domain.usecase

import com.dradatro.android.sport.activities.domain.SportActivitiesDataSource
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.repo.SportActivitiesRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchSportActivitiesPhotosUseCase {
    /**
     * Each instance builds its own repository.
     */
    private val dataSource: SportActivitiesDataSource = SportActivitiesRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * IDs keep the input order and any duplicates, and the result is whatever syncActivities
     * returns.
     */
    suspend operator fun invoke(activities: List<SportActivity>) =
        withContext(dispatcher) {
            dataSource.syncActivities(
                activities.map { it.id },
                1
            )
        }
}
