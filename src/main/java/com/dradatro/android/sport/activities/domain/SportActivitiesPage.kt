/*
 * Holds one page of activities, a nullable next-page URL and an overall count.
 */
package com.dradatro.android.sport.activities.domain

data class SportActivitiesPage(
    val sportActivities: List<SportActivity>,
    val nextPageUrl: String?,
    val overallCount: Int
)
