package com.dradatro.android.network.photos.data.samplephoto

import android.net.Uri

/**
 * Keeps the order and count of data, and Uri.parse does not validate urls.
 */
fun SamplePhotoStructure.toDomainObject(): List<SamplePhoto> =
    data.map { attribute ->
        SamplePhoto(Uri.parse(attribute.attributes.url))
    }
