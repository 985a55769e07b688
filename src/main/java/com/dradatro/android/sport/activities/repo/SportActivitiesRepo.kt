/*
 * Loads pages of a user's sport activities and their photo collections from the network, on the IO
 * dispatcher, and turns the results into domain types through SportActivityNetworkMapper. Each
 * public method wraps its call in try/catch and rethrows through mapError, so callers see
 * SportActivitiesError values rather than raw exceptions. An empty activity list, a connection
 * failure and any other exception each map to their own case. The first page is requested with a
 * page size; later pages are requested by the URL that the mapper copies into the page's
 * nextPageUrl.
 */
package com.dradatro.android.sport.activities.repo

import com.dradatro.android.network.photos.RtNetworkPhotos
import com.dradatro.android.network.sport.activities.RtNetworkSportActivities
import com.dradatro.android.network.sport.activities.data.SportActivitiesPagination
import com.dradatro.android.network.sport.activities.data.domain.NoSportActivityDataException
import com.dradatro.android.sport.activities.domain.PhotoCollection
import com.dradatro.android.sport.activities.domain.SportActivitiesDataSource
import com.dradatro.android.sport.activities.domain.SportActivitiesError
import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportActivitiesRepo : SportActivitiesDataSource {

    private val sportActivitiesNetwork = RtNetworkSportActivities
    private val photosNetwork = RtNetworkPhotos
    private val mapper = SportActivityNetworkMapper()

    /**
     * All three loaders switch to this dispatcher with withContext, so the blocking network calls
     * run on IO threads even when the caller is on the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getSportActivities(
        pageSize: Int,
        userId: String,
        dradatroAuthToken: String
    ): SportActivitiesPage = withContext(dispatcher) {
        try {
            with(
                sportActivitiesNetwork.getSportActivitiesV2(
                    userId,
                    SportActivitiesPagination(size = pageSize),
                    dradatroAuthToken
                )
            ) {
                // This throw sits inside the try, so the catch below takes it, and it reaches the
                // caller as SportActivitiesError.NoSportActivityData instead of an empty page.
                if (sportActivities.isEmpty()) throw NoSportActivityDataException
                mapper.toSportActivitiesPage(this)
            }
        } catch (e: Exception) {
            throw e.mapError()
        }
    }

    override suspend fun getSportActivitiesNextPage(url: String): SportActivitiesPage = withContext(dispatcher) {
        try {
            with(sportActivitiesNetwork.getSportActivitiesWithUrlV2(url)) {
                if (sportActivities.isEmpty()) throw NoSportActivityDataException
                return@withContext mapper.toSportActivitiesPage(this)
            }
        } catch (e: Exception) {
            throw e.mapError()
        }
    }

    override suspend fun getSportActivitiesPhotosCollection(
        ids: ArrayList<String>,
        timestamp: Int
    ): ArrayList<PhotoCollection> = withContext(dispatcher) {
        try {
            // There is no empty check here, so an empty network result gives an empty list rather
            // than NoSportActivityData.
            mapper.toPhotoCollections(photosNetwork.getPhotoCollections(ids, timestamp))
        } catch (e: Exception) {
            throw e.mapError()
        }
    }

    // Translates network and data failures into the domain's error types
    private fun Exception.mapError() = when (this) {
        is NoSportActivityDataException -> SportActivitiesError.NoSportActivityData
        is ConnectException -> SportActivitiesError.NoConnection
        is UnknownHostException -> SportActivitiesError.NoConnection
        else -> SportActivitiesError.OtherError(this)
    }
}
