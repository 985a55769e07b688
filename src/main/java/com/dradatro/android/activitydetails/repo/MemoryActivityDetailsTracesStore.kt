package com.dradatro.android.activitydetails.repo

/**
 * One process-wide instance keeps traces in memory only, so everything is lost when the process
 * ends. GPS traces and heart-rate traces are keyed by id in separate maps.
 */
object MemoryActivityDetailsTracesStore : ActivityDetailsTracesStore {

    private val tracesMap = mutableMapOf<String, List<TimeSeriesItem>?>()
    private val secondaryTracesMap = mutableMapOf<String, List<TimeSeriesItem>?>()

    override suspend fun getGpsTraces(id: String): List<TimeSeriesItem>? = tracesMap[id]
    override suspend fun saveHeartRateTraces(id: String, traces: List<TimeSeriesItem>) {
        secondaryTracesMap[id] = traces
    }

    override suspend fun getHeartRateTraces(id: String): List<TimeSeriesItem>? = secondaryTracesMap[id]

    override suspend fun saveGpsTraces(id: String, traces: List<TimeSeriesItem>) {
        tracesMap[id] = traces
    }

    /**
     * The key stays in the map with a null value, and getters return null for it just as for a
     * never-saved id.
     */
    override suspend fun clearTraces(id: String) {
        tracesMap[id] = null
        secondaryTracesMap[id] = null
    }
}
