package com.dradatro.android.network.resources.data.sharingphotos

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.resources.domain.SharingPhotoNetwork

/**
 * Attributes of a "sharing_photo": the picture (encoded) and its size.
 */
class SharingPhotoAttributes : Attributes() {
    var title: String? = null
    var contentType: String? = null
    var height: Int? = null
    var width: Int? = null
    var encodedFile: String? = null
}

class SharingPhotoStructure(hasManyData: Boolean = true) :
    CommunicationStructure<SharingPhotoAttributes, Attributes, Meta, CommunicationError>(hasManyData)

/**
 * The photo as a "sharing_photo" of the user, for its session entity.
 */
fun toNetworkObject(photo: SharingPhotoNetwork): SharingPhotoStructure = SharingPhotoStructure(false).apply {
    data = listOf(Resource<SharingPhotoAttributes>().apply {
        id = photo.id
        type = "sharing_photo"
        attributes = SharingPhotoAttributes().apply {
            title = photo.title
            contentType = photo.contentType
            height = photo.height
            width = photo.width
            encodedFile = photo.encodedFile
        }
        relationships = Relationships().apply {
            relationship = mapOf(
                "user" to Relationship("user", false).apply { data = listOf(Data(photo.userId.toString(), "user")) },
                "entity" to Relationship("entity", false).apply { data = listOf(Data(photo.entityId, "run_session")) }
            )
        }
    })
}
