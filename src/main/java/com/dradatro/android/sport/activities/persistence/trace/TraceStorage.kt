/*
 * Contract for loading a per-user trace of type T by id, optionally writing it back into storage;
 * TraceHolder exposes heart-rate and GPS samples.
 */
package com.dradatro.android.sport.activities.persistence.trace

import com.dradatro.android.sport.activities.domain.GpsTraceItem
import com.dradatro.android.sport.activities.domain.HeartRateTraceItem

interface TraceStorage<T> {
    suspend fun find(userId: String, id: String): T?

    suspend fun findAndStore(userId: String, id: String): T?

    interface TraceHolder {
        val heartRateTraceItems: List<HeartRateTraceItem>
        val gpsTraceItems: List<GpsTraceItem>
    }
}
