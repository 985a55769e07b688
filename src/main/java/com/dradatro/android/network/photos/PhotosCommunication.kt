package com.dradatro.android.network.photos

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.groups.data.groupavatar.GroupAvatarAttributes
import com.dradatro.android.network.photos.data.background.ShareableBackgroundAttributes
import com.dradatro.android.network.photos.data.background.ShareableBackgroundStructure
import com.dradatro.android.network.photos.data.profilebackground.BackgroundImageAttributes
import com.dradatro.android.network.photos.data.profilebackground.BackgroundImageStructure
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoAttributes
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoStructure
import com.dradatro.android.network.photos.data.samplephoto.photocollection.SamplePhotoCollectionStructure
import com.dradatro.android.network.photos.data.useravatar.UserAvatarAttributes
import com.google.gson.GsonBuilder

/**
 * Binds PhotosEndpoint to the shared configuration, with the photo resource types and the
 * structures it answers with.
 */
class PhotosCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<PhotosEndpoint>(PhotosEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes>? = when (resourceType) {
            "sample_photo" -> SamplePhotoAttributes::class.java
            "sample_photo_collection" -> Attributes::class.java
            "shareable_background" -> ShareableBackgroundAttributes::class.java
            "background_image" -> BackgroundImageAttributes::class.java
            "user_avatar" -> UserAvatarAttributes::class.java
            "group_avatar" -> GroupAvatarAttributes::class.java
            else -> null
        }
    }

    override fun getTag(): String = "PhotosCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(SamplePhotoStructure::class.java, CommunicationDeserializer(SamplePhotoStructure::class.java))
        builder.registerTypeAdapter(
            SamplePhotoCollectionStructure::class.java,
            CommunicationDeserializer(SamplePhotoCollectionStructure::class.java)
        )
        builder.registerTypeAdapter(
            ShareableBackgroundStructure::class.java,
            CommunicationDeserializer(ShareableBackgroundStructure::class.java)
        )
        builder.registerTypeAdapter(BackgroundImageStructure::class.java, CommunicationDeserializer(BackgroundImageStructure::class.java))
    }
}
