/*
 * Holds one page of activities, a nullable next-page URL and the overall count.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class SportActivitiesPage(
    val sportActivities: List<SportActivity>,
    val nextPageUrl: String?,
    val overallCount: Int
)
