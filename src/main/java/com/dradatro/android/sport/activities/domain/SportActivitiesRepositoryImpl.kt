/*
 * Serves sport activity reads by running each call on the IO dispatcher and picking a source for
 * each call. Activity lists come only from the local data source. Traces come from the storage
 * that the factory returns for the requested type. A single activity comes from local storage when
 * allowed, otherwise from the network object.
 */
package com.dradatro.android.sport.activities.domain

import com.dradatro.android.sport.activities.network.RtNetworkSportActivities
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesUserLocalDataSource
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesUserLocalDataSourceImpl
import com.dradatro.android.sport.activities.persistence.trace.TraceStorageFactory
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SportActivitiesRepositoryImpl(
    localDataSource: SportActivitiesUserLocalDataSourceImpl,
    private val userRepo: UserRepo,
    private val traceStorageFactory: TraceStorageFactory
) : SportActivitiesRepository {
    private val localDataSource: SportActivitiesUserLocalDataSource = localDataSource
    private val rtNetworkSportActivities: RtNetworkSportActivities = RtNetworkSportActivities
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The storage takes the user guid before the activity id, the reverse of this method's order,
     * and a null result becomes an empty list.
     */
    override suspend fun getHeartRateTrace(activityId: String, userGuid: String): List<HeartRateTraceItem> {
        return withContext(ioDispatcher) {
            traceStorageFactory.get<List<HeartRateTraceItem>>(TraceStorageFactory.Type.HeartRate)
                .findAndStore(userGuid, activityId).orEmpty()
        }
    }

    override suspend fun getGpsTrace(activityId: String, userGuid: String): List<GpsTraceItem> {
        return withContext(ioDispatcher) {
            traceStorageFactory.get<List<GpsTraceItem>>(TraceStorageFactory.Type.Gps)
                .findAndStore(userGuid, activityId).orEmpty()
        }
    }

    override suspend fun getAllSportActivities(userGuid: String): List<SportActivity> {
        return withContext(ioDispatcher) {
            localDataSource.getActivitiesByUser(userGuid)
        }
    }

    override suspend fun getById(activityId: String, userGuid: String?, useLocal: Boolean): SportActivity {
        return withContext(ioDispatcher) {
            var activity: SportActivity? = null

            // Only the signed-in user's activities are stored locally
            if (useLocal && (userGuid != null && userGuid == userRepo.guid())) {
                activity = localDataSource.getActivityByUser(activityId)
            }

            // If the local lookup was skipped or gave null, the network is asked, and userGuid is
            // passed on even when it is null.
            activity ?: rtNetworkSportActivities.getSportActivity(activityId, userGuid)
        }
    }
}
