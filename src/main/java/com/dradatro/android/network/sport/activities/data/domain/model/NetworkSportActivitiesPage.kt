package com.dradatro.android.network.sport.activities.data.domain.model

/**
 * A page of sport activities, as returned from the base activities API.
 *
 * The page is parsed from a [SportActivityStructure].
 *
 * @param sportActivities A [List] of [NetworkSportActivity]s available in the page.
 * @param nextPageUrl If available, the URL to the next page of sport activities.
 * @param overallCount The overall count of all available sport activities. (server-side)
 */
data class NetworkSportActivitiesPage(val sportActivities: List<NetworkSportActivity>, val nextPageUrl: String?, val overallCount: Int)
