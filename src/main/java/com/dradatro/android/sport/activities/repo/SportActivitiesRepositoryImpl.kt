/*
 * Serves single sport activities and their heart rate and GPS traces. Traces always come from the
 * network and are copied field by field into HeartRateTraceItem and GpsTraceItem. getById reads
 * the local store only for the signed-in user's own activity, and otherwise goes to the network
 * and the shared toSportActivity mapping.
 */
package com.dradatro.android.sport.activities.repo

import com.dradatro.android.network.sport.activities.RtNetworkSportActivities
import com.dradatro.android.sport.activities.domain.SportActivitiesRepository
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.repo.local.SportActivitiesUserLocalDataSource
import com.dradatro.android.sport.activities.repo.local.SportActivitiesUserLocalDataSourceImpl
import com.dradatro.android.sport.activities.sync.SportActivitySyncableImpl
import com.dradatro.android.user2.UserRepo

class SportActivitiesRepositoryImpl(
    sourceImpl: SportActivitiesUserLocalDataSourceImpl,
    private val userRepo: UserRepo,
    syncable: SportActivitySyncableImpl
) : SportActivitiesRepository {

    /**
     * A null result from the network stays null instead of becoming an empty list.
     */
    override suspend fun getHeartRateTrace(id: String, userId: String): List<HeartRateTraceItem>? {
        return network.getHeartRateTraceV2(id, userId)?.map {
            HeartRateTraceItem(
                timestamp = it.timestamp,
                heartRate = it.heartRate,
                signalStrength = it.signalStrength,
                duration = it.duration,
                distance = it.distance
            )
        }
    }

    override suspend fun getGpsTrace(id: String, userId: String): List<GpsTraceItem>? {
        // These arguments are positional, so their order must match the GpsTraceItem constructor;
        // swapping two fields of the same type would still compile.
        return network.getGpsTraceV2(id, userId)?.map {
            GpsTraceItem(
                it.timestamp,
                it.latitude,
                it.longitude,
                it.altitude,
                it.vAccuracy,
                it.hAccuracy,
                it.speed,
                it.duration,
                it.distance,
                it.elevationGain,
                it.elevationLoss
            )
        }
    }

    private val localDataSource: SportActivitiesUserLocalDataSource = sourceImpl
    private val network = RtNetworkSportActivities

    override suspend fun getById(
        activityId: String,
        remoteId: String?,
        preferLocal: Boolean
    ): SportActivity {
        // The local lookup needs all three conditions: preferLocal is set, remoteId is non-null,
        // and remoteId equals the current user id from userRepo. Another user's activity, or a
        // local lookup that returns null, falls through to the network.
        if (preferLocal && remoteId != null && remoteId == userRepo.userId.invoke()) {
            val localActivity = localDataSource.getUserActivity(activityId)

            if (localActivity != null) {
                return localActivity
            }
        }

        // Activities loaded here get the empty childList and parentId that toSportActivity sets.
        return network
            .getSportActivityV2(activityId, remoteId)
            .toSportActivity()

    }
}
