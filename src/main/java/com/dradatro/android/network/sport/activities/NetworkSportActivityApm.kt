/*
 * Wraps sport activity network calls so that unexpected failures are logged to APM under a
 * per-request event name and then rethrown to the caller.
 */
package com.dradatro.android.network.sport.activities

import android.util.Log

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.sport.activities.network.NoSportActivityDataException

import retrofit2.HttpException

internal object NetworkSportActivityApm {

    /**
     * Each key becomes part of the logged event name; for example, RequestGPSTrace is reported as
     * network_request_GPSTrace.
     */
    enum class Event(@JvmField val key: String) {
        RequestSportActivities("request_sportActivities"),
        RequestSportActivitiesWithFilter("request_sportActivities_with_filter"),
        RequestSportActivitiesWithUrl("request_sportActivities_with_url"),
        RequestSportActivityWithSportActivityId("request_sportActivity_with_sportActivityId"),
        RequestSportActivityWithUserGUIDAndSportActivityId("request_sportActivity_with_userGUID_and_sportActivityId"),
        RequestGPSTrace("request_GPSTrace"),
        RequestHeartRateTrace("request_HeartRateTrace")
    }

    // Reports unexpected failures to APM and rethrows them; missing data and HTTP errors are not reported.
    suspend fun <T> tryWithReporting(event: Event, block: suspend () -> T): T {
        // The block's result is returned unchanged when it completes, and nothing is retried.
        return try {
            block()
        } catch (e: Throwable) {
            if (e !is NoSportActivityDataException && e !is HttpException) {
                APMUtils.logErrorEvent("sport_activities_errors", "network_${event.key}", mapOf("exception" to Log.getStackTraceString(e)))
            }
            // Every caught throwable is rethrown unchanged, so logging never turns a failure into
            // a result.
            throw e
        }
    }
}
