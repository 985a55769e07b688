/*
 * Reads a user's sport activities from the local SQLDelight database and maps each row to a domain
 * SportActivity. Both reads run on the IO dispatcher inside an APM reporting wrapper tagged with
 * an event per operation. The single-activity read goes through the shared local data source,
 * while the list read queries rows directly and keeps only those not marked deleted.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.sync.SportActivitySyncApm
import com.dradatro.sqldelight.LocalSportActivityQueries
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SportActivitiesUserLocalDataSourceImpl(
    dbWrapper: DatabaseWrapper,
) : SportActivitiesUserLocalDataSource {

    private val sportActivityQueries: LocalSportActivityQueries = dbWrapper.database.localSportActivityQueries
    /**
     * Built from the same database wrapper, so both paths read the same database.
     */
    private val sharedLocalDataSource: SportActivitiesSharedLocalDataSource = SportActivitiesSharedLocalDataSourceImpl(dbWrapper)

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getActivityByUser(id: String): SportActivity? {
        return SportActivitySyncApm.tryWithReportingSuspend(SportActivitySyncApm.Event.DatabaseFindOneById) {
            withContext(dispatcher) {
                // A missing row yields null instead of an exception.
                sharedLocalDataSource.getById(id)?.let {
                    it.toDomainSportActivity()
                }
            }
        }
    }

    override suspend fun getActivitiesByUser(id: String): List<SportActivity> = SportActivitySyncApm.tryWithReportingSuspend(
        SportActivitySyncApm.Event.DatabaseGetAll) {
        withContext(dispatcher) {
            // executeAsList reads all rows at once, so no matches give an empty list.
            sportActivityQueries
                .selectAllNotDeleted(id)
                .executeAsList()
                .map { it.toDomainSportActivity() }
        }
    }
}
