package com.dradatro.android.network.photos

import com.dradatro.android.network.photos.data.background.ShareableBackgroundStructure
import com.dradatro.android.network.photos.data.profilebackground.BackgroundImageStructure
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoStructure
import com.dradatro.android.network.photos.data.samplephoto.photocollection.SamplePhotoCollectionStructure
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The photos service: photos of samples, shareable backgrounds, profile backgrounds and avatars.
 * Uploads are multipart: a "resource" part with the jsonapi metadata and the image file.
 */
interface PhotosEndpoint {

    @DELETE("$BASE_V2/samples/{sampleId}/sample_photos/{photoId}")
    fun deleteFromSampleV2(@Path("sampleId") sampleId: String, @Path("photoId") photoId: String): Completable

    @GET("$BASE_V1/sample_photo_collections")
    suspend fun getSamplePhotoCollections(
        @QueryMap filter: Map<String, String>,
        @QueryMap include: Map<String, String>
    ): SamplePhotoCollectionStructure

    @GET("$BASE_V1/samples/{sampleId}/sample_photos")
    suspend fun getSamplePhotos(
        @Path("sampleId") sampleId: String,
        @QueryMap include: Map<String, String>
    ): SamplePhotoStructure

    @GET("$BASE_V1/samples/{sampleId}/sample_photos")
    suspend fun getSamplePhotos(@Path("sampleId") sampleId: String): SamplePhotoStructure

    @GET("$BASE_V2/shareable_backgrounds")
    fun getShareableBackgroundsV2(@QueryMap filter: Map<String, String>): Single<ShareableBackgroundStructure>

    @Multipart
    @POST("$BASE_V1/users/{uid}/background_image")
    suspend fun uploadBackgroundImage(
        @Path("uid") uid: String,
        @Part background: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part
    ): BackgroundImageStructure

    @Multipart
    @POST("$BASE_V2/groups/{groupId}/group_avatar")
    fun uploadGroupAvatarV2(
        @Path("groupId") groupId: String,
        @Part resource: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ): Completable

    @Multipart
    @POST("$BASE_V1/samples/{sampleId}/sample_photos")
    suspend fun uploadSamplePhoto(
        @Path("sampleId") sampleId: String,
        @Part resource: MultipartBody.Part,
        @Part photoFile: MultipartBody.Part
    )

    @Multipart
    @POST("$BASE_V1/users/{uid}/avatar")
    suspend fun uploadUserAvatar(
        @Path("uid") uid: String,
        @Part avatar: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part
    )

    companion object {
        const val BASE_V1 = "/photos/v1"
        const val BASE_V2 = "/photos/v2"
    }
}
