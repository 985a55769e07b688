/*
 * Per-activity storage for GPS and heart-rate traces.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem

interface ActivityDetailsTracesStore {
    /**
     * The traces repo treats null as a miss and any list, even an empty one, as a hit.
     */
    suspend fun getGpsTraces(activityId: String): List<GpsTraceItem>?
    suspend fun saveGpsTraces(activityId: String, traces: List<GpsTraceItem>)
    suspend fun getHeartRateTraces(activityId: String): List<HeartRateTraceItem>?
    suspend fun saveHeartRateTraces(activityId: String, traces: List<HeartRateTraceItem>)
    suspend fun clearTraces(activityId: String)
}
