/*
 * Contract for loading an activity's heart-rate and GPS traces by activity id and token,
 * suspending while fetching; either list may be null.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem

interface TracesDataSource {
    suspend fun getHeartRateTrace(activityId: String, token: String): List<HeartRateTraceItem>?
    suspend fun getGpsTrace(activityId: String, token: String): List<GpsTraceItem>?
}
