/*
 * Loads one page of sport activities and returns it with each activity's photo URLs attached. Both
 * public loaders run on the IO dispatcher: they fetch the page, fetch photo collections for that
 * page's activities, and merge the two into a new page with the same next-page URL and page
 * number. A SportActivitiesError from the photo fetch only leaves the activities without photos,
 * while errors from the page fetch propagate to the caller.
 */
package com.dradatro.android.sport.activities.domain.usecase

import com.dradatro.android.sport.activities.domain.PhotoCollection
import com.dradatro.android.sport.activities.domain.SportActivitiesError
import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MergeSportActivitiesWithPhotosUseCase {

    private val fetchSportActivitiesUseCase = FetchSportActivitiesUseCase()
    private val fetchSportActivitiesPhotosUseCase = FetchSportActivitiesPhotosUseCase()

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private suspend fun fetchPhotoCollections(
        sportActivitiesPage: SportActivitiesPage
    ): List<PhotoCollection> {
        // An empty page makes no photo request.
        if (sportActivitiesPage.activities.isEmpty()) {
            return emptyList()
        }

        // Catching only SportActivitiesError keeps the page loadable when photos fail; any other
        // exception still propagates.
        return try {
            fetchSportActivitiesPhotosUseCase(activities = sportActivitiesPage.activities)
        } catch (exception: SportActivitiesError) {
            emptyList()
        }
    }

    private fun mergePhotoCollections(
        sportActivitiesPage: SportActivitiesPage,
        photoCollections: List<PhotoCollection>
    ): SportActivitiesPage {
        // Each activity takes the URLs of the first collection whose activityId equals its id, so
        // activity 7 with collections for 3 and 7 gets the list for 7. With no match it gets an
        // empty list, replacing any URLs it already had.
        return SportActivitiesPage(
            activities = sportActivitiesPage.activities
                .map { activity ->
                    activity.copy(
                        photoUrls = photoCollections
                            .firstOrNull { photoCollection -> photoCollection.activityId == activity.id }
                            ?.photoUrls
                            ?: emptyList()
                    )
                },
            nextPageUrl = sportActivitiesPage.nextPageUrl,
            pageNumber = sportActivitiesPage.pageNumber
        )
    }

    suspend fun loadFirstPage(query: String?, pageSize: Int): SportActivitiesPage = withContext(dispatcher) {
        // A null query is passed on as an empty string.
        val sportActivitiesPage = fetchSportActivitiesUseCase.loadFirstPage(query.orEmpty(), pageSize)
        val photoCollections = fetchPhotoCollections(sportActivitiesPage)

        mergePhotoCollections(sportActivitiesPage, photoCollections)
    }

    suspend fun loadPageByUrl(url: String): SportActivitiesPage = withContext(dispatcher) {
        val sportActivitiesPage = fetchSportActivitiesUseCase.loadPageByUrl(url)
        val photoCollections = fetchPhotoCollections(sportActivitiesPage)

        mergePhotoCollections(sportActivitiesPage, photoCollections)
    }
}
