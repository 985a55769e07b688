/*
 * Loads a page of sport activities, fetches photo collections for its activity ids, and copies
 * each activity's photo URLs onto it. Both public loaders take the same path: fetch the page on
 * the fetch use case's dispatcher, fetch the photos, then merge them. A SportActivitiesError from
 * the photo fetch leaves every photo list empty instead of failing the load.
 */
package com.dradatro.android.sport.activities.features.domain.usecase

import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import com.dradatro.android.sport.activities.features.domain.PhotoCollection
import com.dradatro.android.sport.activities.features.domain.SportActivitiesError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MergeSportActivitiesWithPhotosUseCase {
    val fetchUseCase = FetchSportActivitiesUseCase()
    val fetchPhotosUseCase = FetchSportActivitiesPhotosUseCase()

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private suspend fun fetchPhotoCollections(page: SportActivitiesPage): List<PhotoCollection> {
        // An empty page returns an empty list without sending a request that has no ids.
        return if (page.sportActivities.isNotEmpty()) {
            try {
                withContext(fetchPhotosUseCase.dispatcher) {
                    fetchPhotosUseCase.dataSource.getSportActivitiesPhotosCollection(ArrayList(page.sportActivities.map { it.id }), 1)
                }
            } catch (throwable: SportActivitiesError) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    private fun combinePhotos(
        page: SportActivitiesPage,
        photos: List<PhotoCollection>
    ): SportActivitiesPage {
        val mergedList = page.sportActivities.map { sportActivity ->
            val photoUrls =
                photos.firstOrNull { sportActivity.id == it.activityId }?.photoUrls
                    ?: emptyList()
            sportActivity.copy(photos = photoUrls)
        }
        // Keeps nextPageUrl and overallCount from the fetched page, so paging can continue from
        // the merged result.
        return SportActivitiesPage(mergedList, page.nextPageUrl, page.overallCount)
    }

    suspend fun loadFirstPage(query: String, pageSize: Int): SportActivitiesPage =
        withContext(dispatcher) {
            val sportActivitiesPage = withContext(fetchUseCase.dispatcher) {
                fetchUseCase.dataSource.getSportActivities(pageSize, query, "-start_time")
            }
            val photos = fetchPhotoCollections(sportActivitiesPage)
            combinePhotos(sportActivitiesPage, photos)
        }

    suspend fun loadPageByUrl(url: String): SportActivitiesPage =
        withContext(dispatcher) {
            val sportActivitiesPage = withContext(fetchUseCase.dispatcher) {
                // Follows a URL from an earlier page, so later pages get the same photo merge as
                // the first page.
                fetchUseCase.dataSource.getSportActivitiesNextPage(url)
            }
            val photos = fetchPhotoCollections(sportActivitiesPage)
            combinePhotos(sportActivitiesPage, photos)
        }
}
