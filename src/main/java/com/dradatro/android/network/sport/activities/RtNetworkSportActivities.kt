/*
 * Exposes the sport activity requests to callers, each wrapped in NetworkSportActivityApm
 * reporting with its own Event. Each request converts the raw response through the domain mappers
 * or the trace decoder. All calls go through RtNetworkSportActivitiesInternal.getInstance(), and
 * failures reach the caller after optional APM logging.
 */
package com.dradatro.android.network.sport.activities

import com.dradatro.android.network.sport.activities.NetworkSportActivityApm.Event
import com.dradatro.android.network.sport.activities.data.SportActivitiesFilter
import com.dradatro.android.network.sport.activities.data.SportActivitiesPagination
import com.dradatro.android.network.sport.activities.data.domain.TraceDecoder
import com.dradatro.android.network.sport.activities.data.domain.toNetworkSportActivitiesPage
import com.dradatro.android.network.sport.activities.data.domain.toNetworkSportActivity

object RtNetworkSportActivities {

    @JvmStatic
    suspend fun getSportActivitiesWithUrlV2(url: String) = NetworkSportActivityApm.tryWithReporting(Event.RequestSportActivitiesWithUrl) {
        // The full URL is passed as is, so no user, filter or pagination parameters are added
        // here.
        RtNetworkSportActivitiesInternal.getInstance().getSportActivitiesV2(url)
            .toNetworkSportActivitiesPage()
    }

    @JvmStatic
    suspend fun getSportActivitiesV2(
        userGUID: String,
        pagination: SportActivitiesPagination,
        paginationUrl: String?
    ) = NetworkSportActivityApm.tryWithReporting(Event.RequestSportActivities) {
        // No filter properties are sent, and paginationUrl is passed through even when null.
        RtNetworkSportActivitiesInternal.getInstance().getSportActivitiesV2(userGUID, emptyMap(), pagination.toMap(), paginationUrl)
            .toNetworkSportActivitiesPage()
    }

    @JvmStatic
    suspend fun getSportActivitiesWithFilterV2(
        userGUID: String,
        properties: SportActivitiesFilter,
        pagination: SportActivitiesPagination
    ) = NetworkSportActivityApm.tryWithReporting(Event.RequestSportActivitiesWithFilter) {
        // The filter becomes a map of query properties, and the pagination URL is always null, so
        // only pagination.toMap() describes the page.
        RtNetworkSportActivitiesInternal.getInstance().getSportActivitiesV2(userGUID, properties.toMap(), pagination.toMap(), null)
            .toNetworkSportActivitiesPage()
    }

    @JvmStatic
    suspend fun getSportActivityV2(sportActivityId: String, userGUID: String?) =
        if (userGUID.isNullOrEmpty())
            NetworkSportActivityApm.tryWithReporting(Event.RequestSportActivityWithSportActivityId) {
                RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2(sportActivityId)
                    .toNetworkSportActivity()
            } else
            NetworkSportActivityApm.tryWithReporting(Event.RequestSportActivityWithUserGUIDAndSportActivityId) {
                RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2(userGUID, sportActivityId)
                    .toNetworkSportActivity()
            }

    @JvmStatic
    suspend fun getHeartRateTraceV2(userGUID: String, sportActivityId: String) =
        NetworkSportActivityApm.tryWithReporting(Event.RequestHeartRateTrace) {
            // The string heart_rate selects the trace type, and a null stream yields null instead
            // of a decoded trace.
            RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2TraceStream(userGUID, sportActivityId, "heart_rate")
                ?.let { stream -> TraceDecoder.decodeHeartRateTrace(stream) }
        }

    @JvmStatic
    suspend fun getGpsTraceV2(userGUID: String, sportActivityId: String) = NetworkSportActivityApm.tryWithReporting(Event.RequestGPSTrace) {
        // Follows the same flow as the heart rate trace, but requests the gps stream and decodes
        // it as a GPS trace, returning null when no stream comes back.
        RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2TraceStream(userGUID, sportActivityId, "gps")
            ?.let { stream -> TraceDecoder.decodeGpsTrace(stream) }
    }
}
