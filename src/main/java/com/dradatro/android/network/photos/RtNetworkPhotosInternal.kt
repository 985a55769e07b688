/*
 * Serves the photo API by forwarding every call, with its arguments unchanged, to the
 * communication interface held by the RtNetworkWrapper base, which is built for
 * PhotosCommunication. Rx methods hand back the interface's Completable or Single without
 * subscribing to it, and suspend methods return whatever the interface's suspend call yields. Only
 * deleteFromSampleV2 and uploadGroupAvatarV2 call the interface as typed; the rest cast it to
 * PhotosEndpoint first.
 */
package com.dradatro.android.network.photos

import android.annotation.SuppressLint

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.photos.data.background.ShareableBackgroundStructure
import com.dradatro.android.network.photos.data.profilebackground.BackgroundImageStructure
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoStructure
import com.dradatro.android.network.photos.data.samplephoto.photocollection.SamplePhotoCollectionStructure

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

internal class RtNetworkPhotosInternal constructor(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<PhotosCommunication>(PhotosCommunication::class.java, configuration), PhotosEndpoint {
    companion object {
        /**
         * Looks up the wrapper registered for this class through getWrapper and casts it back; the
         * cast throws ClassCastException if that wrapper is of another type.
         */
        @SuppressLint("VisibleForTests")
        fun getInstance(): RtNetworkPhotosInternal {
            @Suppress("UNCHECKED_CAST")
            return getWrapper(RtNetworkPhotosInternal::class.java as Class<out RtNetworkWrapper<*>>) as RtNetworkPhotosInternal
        }
    }

    override fun deleteFromSampleV2(sampleId: String, photoId: String): Completable {
        return communication.communicationInterface.deleteFromSampleV2(sampleId, photoId)
    }

    override suspend fun getSamplePhotoCollections(
        filter: Map<String, String>,
        include: Map<String, String>
    ): SamplePhotoCollectionStructure {
        // This cast throws ClassCastException unless the interface object also implements
        // PhotosEndpoint; the same holds for every such cast below.
        return (communication.communicationInterface as PhotosEndpoint).getSamplePhotoCollections(filter, include)
    }

    override suspend fun getSamplePhotos(sampleId: String, include: Map<String, String>): SamplePhotoStructure {
        return (communication.communicationInterface as PhotosEndpoint).getSamplePhotos(sampleId, include)
    }

    /**
     * The Single is returned without subscribing, so the caller decides when and on which
     * scheduler it runs.
     */
    override fun getShareableBackgroundsV2(filter: Map<String, String>): Single<ShareableBackgroundStructure> {
        return (communication.communicationInterface as PhotosEndpoint).getShareableBackgroundsV2(filter)
    }

    override suspend fun uploadBackgroundImage(
        uid: String,
        background: MultipartBody.Part,
        thumbnail: MultipartBody.Part
    ): BackgroundImageStructure {
        return (communication.communicationInterface as PhotosEndpoint).uploadBackgroundImage(
            uid,
            background,
            thumbnail
        )
    }

    override fun uploadGroupAvatarV2(
        groupId: String,
        resource: MultipartBody.Part,
        file: MultipartBody.Part
    ): Completable {
        return communication.communicationInterface.uploadGroupAvatarV2(groupId, resource, file)
    }

    /**
     * Gives the caller nothing back, whatever the interface's call yields; a failure surfaces as
     * the exception thrown by that suspend call.
     */
    override suspend fun uploadSamplePhoto(
        sampleId: String,
        resource: MultipartBody.Part,
        photoFile: MultipartBody.Part
    ) {
        (communication.communicationInterface as PhotosEndpoint).uploadSamplePhoto(sampleId, resource, photoFile)
    }

    override suspend fun uploadUserAvatar(uid: String, avatar: MultipartBody.Part, thumbnail: MultipartBody.Part) {
        (communication.communicationInterface as PhotosEndpoint).uploadUserAvatar(uid, avatar, thumbnail)
    }

    /**
     * Overload without include; it calls the interface's one-argument getSamplePhotos rather than
     * passing an empty include map.
     */
    override suspend fun getSamplePhotos(sampleId: String): SamplePhotoStructure {
        return (communication.communicationInterface as PhotosEndpoint).getSamplePhotos(sampleId)
    }
}
