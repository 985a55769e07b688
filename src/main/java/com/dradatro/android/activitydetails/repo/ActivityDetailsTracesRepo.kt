/*
 * Serves an activity's GPS and heart-rate traces from the store, calling the data source only when
 * the store returns null and then saving what was fetched.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem

class ActivityDetailsTracesRepo(
    private val dataSource: TracesDataSource = NetworkTracesDataSource(),
    val traceStore: ActivityDetailsTracesStore = MemoryActivityDetailsTracesStore
) {
    /**
     * The store is keyed by activityId alone, so sessionId only matters for the fetch.
     */
    suspend fun getGpsTrace(sessionId: String, activityId: String): List<GpsTraceItem> {
        // A null from the source is saved as an empty list, so later calls hit the store instead
        // of refetching.
        return traceStore.getGpsTraces(activityId) ?: dataSource.getGpsTrace(sessionId, activityId).orEmpty().also {
            traceStore.saveGpsTraces(activityId, it)
        }
    }

    suspend fun getHeartRateTrace(sessionId: String, activityId: String): List<HeartRateTraceItem> {
        return traceStore.getHeartRateTraces(activityId) ?: dataSource.getHeartRateTrace(sessionId, activityId).orEmpty().also {
            traceStore.saveHeartRateTraces(activityId, it)
        }
    }
}
