/*
 * Serves a user's stored sport activities to suspending callers, running each database read on the
 * IO dispatcher and timing it with an APM event. Lookup by id goes through the shared data source,
 * while getAll queries this user's rows directly and maps each to the domain model.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.sync.SportActivitySyncApm
import com.dradatro.sqldelight.LocalSportActivityQueries
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SportActivitiesUserLocalDataSourceImpl(
    wrapper: DatabaseWrapper
) : SportActivitiesUserLocalDataSource {

    private val queries: LocalSportActivityQueries = wrapper.database.sportActivityQueries()

    private val sharedDataSource: SportActivitiesSharedLocalDataSource = SportActivitiesSharedLocalDataSourceImpl(wrapper)

    /**
     * Database reads block, so they are moved off the caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun findOneById(id: String): SportActivity? =
        SportActivitySyncApm.measure(SportActivitySyncApm.Event.DatabaseFindOneById) {
            withContext(dispatcher) { sharedDataSource.getActivity(id)?.toDomain() }
        }

    suspend fun getAll(userId: String): List<SportActivity> =
        SportActivitySyncApm.measure(SportActivitySyncApm.Event.DatabaseGetAll) {
            withContext(dispatcher) {
                queries.selectAllByUser(userId).executeAsList().map { it.toDomain() }
            }
        }
}
