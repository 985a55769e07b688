package com.dradatro.android.network.photos.data.samplephoto.photocollection

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.photos.data.samplephoto.PhotoCollection
import com.dradatro.android.network.photos.data.samplephoto.SamplePhotoAttributes

/**
 * The photo collections of several samples: one "sample_photo_collection" resource a sample, whose
 * relationship "sample" names the sample and whose relationship "photos" names the included
 * "sample_photo" resources.
 */
class SamplePhotoCollectionStructure :
    CommunicationStructure<Attributes, SamplePhotoAttributes, Meta, CommunicationError>(true)

/**
 * One PhotoCollection a collection resource; a collection without a sample relationship keeps its
 * own id as the activity id, and photos missing from the included resources are left out.
 */
fun SamplePhotoCollectionStructure.toDomainObject(): List<PhotoCollection> = (data ?: emptyList()).map { collection ->
    val activityId = Utils.getRelationshipData("sample", collection)?.firstOrNull()?.id ?: collection.id
    val photoUrls = Utils.findRelatedResources("photos", collection, this)
        ?.mapNotNull { (it.attributes as? SamplePhotoAttributes)?.url }
        ?: emptyList()
    PhotoCollection(collection.id, activityId, photoUrls)
}
