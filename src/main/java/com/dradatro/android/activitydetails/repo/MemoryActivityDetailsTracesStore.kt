/*
 * Keeps GPS and heart-rate traces per activity id in two process-wide in-memory maps. clearTraces
 * stores null rather than removing the key, so reading a cleared id returns null, exactly like an
 * id that was never saved.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem

object MemoryActivityDetailsTracesStore : ActivityDetailsTracesStore {

    private val tracesMap = mutableMapOf<String, List<GpsTraceItem>?>()
    private val secondaryTracesMap = mutableMapOf<String, List<HeartRateTraceItem>?>()

    override suspend fun getGpsTraces(id: String): List<GpsTraceItem>? = tracesMap[id]
    override suspend fun saveHeartRateTraces(id: String, traces: List<HeartRateTraceItem>) {
        secondaryTracesMap[id] = traces
    }

    override suspend fun getHeartRateTraces(id: String): List<HeartRateTraceItem>? = secondaryTracesMap[id]

    override suspend fun saveGpsTraces(id: String, traces: List<GpsTraceItem>) {
        tracesMap[id] = traces
    }

    override suspend fun clearTraces(id: String) {
        tracesMap[id] = null
        secondaryTracesMap[id] = null
    }
}
