/*
 * Public suspend entry points for loading sport activity pages, single activities and GPS or
 * heart-rate traces. Each call runs its request on the RtNetworkSportActivitiesInternal instance
 * inside NetworkSportActivityApm.runWithReporting, tagged with its own Event. Pages and activities
 * are converted to domain types by the toSportActivitiesPage and toSportActivity mappers inside
 * the reported block. Traces are returned exactly as the internal call gives them.
 */
package com.dradatro.android.sport.activities.network

import com.dradatro.android.sport.activities.domain.GpsTraceItem
import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.HeartRateTraceItem
import com.dradatro.android.sport.activities.network.RtNetworkSportActivitiesInternal.TraceType
import com.dradatro.android.sport.activities.network.mapper.toSportActivitiesPage
import com.dradatro.android.sport.activities.network.mapper.toSportActivity

object RtNetworkSportActivities {

    /**
     * page must not be null: the !! throws a NullPointerException inside the block, and
     * runWithReporting reports it because it is not among the rethrown-only types.
     */
    suspend fun getSportActivitiesWithFilter(
        filter: SportActivitiesFilter,
        pagination: SportActivitiesPagination,
        page: String?,
        userGuid: String?
    ): SportActivitiesPage = NetworkSportActivityApm.runWithReporting(
        NetworkSportActivityApm.Event.RequestSportActivitiesWithFilter,
    ) {
        // A null filter map is sent as an empty map.
        RtNetworkSportActivitiesInternal.getInstance()
            .getSportActivitiesV2(page!!, filter.toMap().orEmpty(), pagination.toMap(), userGuid)
            .toSportActivitiesPage()
    }

    /**
     * Sends only the page, with no filter, pagination or user.
     */
    suspend fun getSportActivitiesWithUrl(page: String) = NetworkSportActivityApm.runWithReporting(
        NetworkSportActivityApm.Event.RequestSportActivitiesWithUrl,
    ) {
        RtNetworkSportActivitiesInternal.getInstance()
            .getSportActivitiesV2(page)
            .toSportActivitiesPage()
    }

    suspend fun getSportActivity(activityId: String, userGuid: String?): SportActivity {
        // Both null and "" choose the id-only request. Any other userGuid uses the user-specific
        // request and its own event.
        return if (userGuid.isNullOrEmpty()) {
            NetworkSportActivityApm.runWithReporting(
                NetworkSportActivityApm.Event.RequestSportActivityWithSportActivityId,
            ) {
                RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2(activityId).toSportActivity()
            }
        } else {
            NetworkSportActivityApm.runWithReporting(
                NetworkSportActivityApm.Event.RequestSportActivityWithUserGUIDAndSportActivityId,
            ) {
                RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2(userGuid, activityId).toSportActivity()
            }
        }
    }

    suspend fun getGpsTrace(
        traceUrl: String,
        userGuid: String
    ): List<GpsTraceItem>? = NetworkSportActivityApm.runWithReporting(NetworkSportActivityApm.Event.RequestGPSTrace) {
        // The GPS and heart-rate calls use the same internal method and differ only in TraceType
        // and reported event. The nullable result is passed through unchanged.
        RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2Trace(traceUrl, userGuid, TraceType.Gps)
    }

    suspend fun getHeartRateTrace(
        traceUrl: String,
        userGuid: String
    ): List<HeartRateTraceItem>? = NetworkSportActivityApm.runWithReporting(
        NetworkSportActivityApm.Event.RequestHeartRateTrace,
    ) {
        RtNetworkSportActivitiesInternal.getInstance()
            .getSportActivityV2Trace(traceUrl, userGuid, TraceType.HeartRate)
    }
}
