/*
 * Loads sport activity pages and photo collections from the network singletons on the IO
 * dispatcher. Any Exception thrown inside each try block is rethrown as a SportActivitiesError
 * through toError. The first page and every follow-up page treat an empty activity list as a
 * failure. They do this by throwing NoSportActivityDataException inside the try, so it is mapped
 * the same way as network errors.
 */
package com.dradatro.android.sport.activities.features.domain

import com.dradatro.android.network.photos.RtNetworkPhotos
import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import com.dradatro.android.sport.activities.network.NoSportActivityDataException
import com.dradatro.android.sport.activities.network.RtNetworkSportActivities
import com.dradatro.android.sport.activities.network.SportActivitiesFilter
import com.dradatro.android.sport.activities.network.SportActivitiesPagination
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportActivitiesRepo : SportActivitiesDataSource {
    private val sportActivitiesNetwork = RtNetworkSportActivities
    private val photosNetwork = RtNetworkPhotos
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getSportActivities(pageSize: Int, userGuid: String, ownUserGuid: String): SportActivitiesPage {
        return withContext(dispatcher) {
            try {
                // The first page is always requested as page 1, with the caller's page size and an
                // empty filter.
                sportActivitiesNetwork.getSportActivitiesWithFilter(
                    SportActivitiesFilter.EMPTY,
                    SportActivitiesPagination(1, pageSize),
                    userGuid,
                    ownUserGuid
                ).also {
                    if (it.sportActivities.isEmpty()) {
                        // Thrown inside the try so the catch below turns it into
                        // NoSportActivityData, not a page with no items.
                        throw NoSportActivityDataException
                    }
                }
            } catch (e: Exception) {
                throw e.toError()
            }
        }
    }

    override suspend fun getSportActivitiesNextPage(url: String): SportActivitiesPage {
        return withContext(dispatcher) {
            try {
                // Follows the given URL for the next page and applies the same empty-list check as
                // the first page.
                sportActivitiesNetwork.getSportActivitiesWithUrl(url).also {
                    if (it.sportActivities.isEmpty()) {
                        throw NoSportActivityDataException
                    }
                }
            } catch (e: Exception) {
                throw e.toError()
            }
        }
    }

    override suspend fun getSportActivitiesPhotosCollection(activityIds: ArrayList<String>, photoCount: Int): List<PhotoCollection> {
        return withContext(dispatcher) {
            try {
                photosNetwork.getPhotoCollections(activityIds, photoCount).map {
                    // Both id and activityId are filled with the activity id.
                    PhotoCollection(it.activityId, it.activityId, it.photoUrls)
                }
            } catch (e: Exception) {
                throw e.toError()
            }
        }
    }

    /**
     * ConnectException and UnknownHostException become NoConnection, the empty-data marker becomes
     * NoSportActivityData, and anything else is wrapped in OtherError.
     */
    private fun Exception.toError(): SportActivitiesError {
        return when (this) {
            is NoSportActivityDataException -> {
                SportActivitiesError.NoSportActivityData
            }
            is ConnectException,
            is UnknownHostException -> {
                SportActivitiesError.NoConnection
            }
            else -> {
                SportActivitiesError.OtherError(this)
            }
        }
    }
}
