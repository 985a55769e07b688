/*
 * Declares suspend calls that load a user's sport activities page by page, and the photo
 * collections for a list of activity ids.
 */
package com.dradatro.android.sport.activities.features.domain

import com.dradatro.android.sport.activities.domain.SportActivitiesPage

interface SportActivitiesDataSource {
    suspend fun getSportActivities(pageSize: Int, userGuid: String, ownUserGuid: String): SportActivitiesPage
    suspend fun getSportActivitiesNextPage(url: String): SportActivitiesPage
    suspend fun getSportActivitiesPhotosCollection(activityIds: ArrayList<String>, photoCount: Int): List<PhotoCollection>
}
