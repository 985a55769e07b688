package com.dradatro.android.network.photos.data.samplephoto

import android.net.Uri
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * The photos of one sample: a list of "sample_photo" resources.
 */
class SamplePhotoStructure : CommunicationStructure<SamplePhotoAttributes, Attributes, Meta, CommunicationError>(true)

/**
 * An empty data list gives an empty result, and each entry's url goes to Uri.parse as it is.
 */
fun SamplePhotoStructure.toDomainObject(): List<SamplePhoto> =
    data.map { attribute ->
        SamplePhoto(Uri.parse(attribute.attributes.url))
    }
