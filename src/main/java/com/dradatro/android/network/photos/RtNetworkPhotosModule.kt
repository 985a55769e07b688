package com.dradatro.android.network.photos

import com.dradatro.android.network.photos.data.background.ShareableBackground
import com.dradatro.android.network.photos.data.background.ShareableBackgroundFilter
import com.dradatro.android.network.photos.data.background.toDomainObject
import com.dradatro.android.network.photos.data.samplephoto.NotAllowedToSeeThisInfo
import com.dradatro.android.network.photos.data.samplephoto.PhotoCollection
import com.dradatro.android.network.photos.data.samplephoto.SamplePhoto
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoCollectionFilter
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoCollectionsPagination
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoFilter
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoPagination
import com.dradatro.android.network.photos.data.samplephoto.photocollection.toDomainObject
import com.dradatro.android.network.photos.data.samplephoto.toDomainObject
import io.reactivex.Single
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * The photos module as the features use it: loads and maps to the app's photo models.
 */
object RtNetworkPhotos {

    /** Thumbnail size asked of the image server for shareable backgrounds. */
    private const val BACKGROUND_THUMBNAIL_SIZE = 300

    /** The endpoint itself, for the callers that make their own requests. */
    @JvmStatic
    fun get(): PhotosEndpoint = RtNetworkPhotosInternal.getInstance()

    /**
     * The photos of a sample, full size only. A 403 answer (the sample is another user's and not
     * shared) ends in NotAllowedToSeeThisInfo.
     */
    suspend fun getSamplePhotos(
        sampleId: String,
        pagination: SamplePhotoPagination = SamplePhotoPagination(),
        filter: SamplePhotoFilter = SamplePhotoFilter()
    ): List<SamplePhoto> = try {
        RtNetworkPhotosInternal.getInstance()
            .getSamplePhotos(sampleId, pagination.toMap() + filter.toMap())
            .toDomainObject()
    } catch (e: HttpException) {
        if (e.code() == HttpURLConnection.HTTP_FORBIDDEN) throw NotAllowedToSeeThisInfo(e) else throw e
    }

    suspend fun loadSamplePhotos(sampleId: String, paging: SamplePhotoPagination): List<SamplePhoto> =
        getSamplePhotos(sampleId, paging)

    /**
     * One collection a sample of [activityIds], each with at most [photoCount] photo urls.
     */
    suspend fun getPhotoCollections(activityIds: List<String>, photoCount: Int): List<PhotoCollection> =
        RtNetworkPhotosInternal.getInstance().getSamplePhotoCollections(
            SamplePhotoCollectionFilter(activityIds.joinToString(",")).toMap(),
            SamplePhotoCollectionsPagination(photoCount).toMap()
        ).toDomainObject()

    /**
     * The backgrounds that match [filter], each with a thumbnail address of the given size.
     */
    @JvmStatic
    @JvmOverloads
    fun loadShareableBackgrounds(
        filter: ShareableBackgroundFilter,
        thumbnailWidth: Int = BACKGROUND_THUMBNAIL_SIZE,
        thumbnailHeight: Int = BACKGROUND_THUMBNAIL_SIZE
    ): Single<List<ShareableBackground>> =
        RtNetworkPhotosInternal.getInstance().getShareableBackgroundsV2(filter.toMap())
            .map { it.toDomainObject(thumbnailWidth, thumbnailHeight) }
}
