package com.dradatro.android.sport.activities.repo

import com.dradatro.android.network.photos.data.samplephoto.PhotoCollection as NetworkPhotoCollection
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivitiesPage
import com.dradatro.android.sport.activities.domain.PhotoCollection
import com.dradatro.android.sport.activities.domain.SportActivitiesPage

class SportActivityNetworkMapper {

    /**
     * nextPageUrl is passed through unchanged so it can later be given to
     * getSportActivitiesNextPage.
     */
    fun toSportActivitiesPage(page: NetworkSportActivitiesPage) = with(page) {
        SportActivitiesPage(
            sportActivities = sportActivities.map { it.toSportActivity() },
            nextPageUrl = nextPageUrl,
            overallCount = overallCount
        )
    }

    /**
     * The list is wrapped in an ArrayList to fit the data source's return type, and the input
     * order is kept.
     */
    fun toPhotoCollections(remotePhotoCollection: List<NetworkPhotoCollection>) =
        ArrayList(remotePhotoCollection.map {
            PhotoCollection(
                activityId = it.activityId,
                id = it.activityId,
                photoUrls = it.photoUrls
            )
        })
}
