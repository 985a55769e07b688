/*
 * Supplies activity traces from the network-side SportActivitiesRepository and converts each
 * returned item into the activity-details core trace types, field by field. A null list from the
 * repository passes through as null instead of becoming empty.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem
import com.dradatro.android.sport.activities.RtSportActivities
import com.dradatro.android.sport.activities.domain.SportActivitiesRepository

class NetworkTracesDataSource : TracesDataSource {

    val repo: SportActivitiesRepository

    init {
        // Resolved once when the instance is built; every later call on this instance reuses this
        // reference.
        repo = RtSportActivities.repository.value
    }

    override suspend fun getHeartRateTrace(activityId: String, token: String): List<HeartRateTraceItem>? {
        return repo.getHeartRateTrace(activityId, token)?.map { item ->
            HeartRateTraceItem(item.timestamp, item.heartRate, item.signalStrength, item.duration, item.distance)
        }
    }

    override suspend fun getGpsTrace(activityId: String, token: String): List<GpsTraceItem>? {
        // Fields are passed by position, so their order must match the order of GpsTraceItem's
        // constructor parameters.
        return repo.getGpsTrace(activityId, token)?.map { item ->
            GpsTraceItem(
                item.timestamp, item.latitude, item.longitude, item.altitude, item.vAccuracy, item.hAccuracy,
                item.speed, item.duration, item.distance, item.elevationGain, item.elevationLoss
            )
        }
    }
}
