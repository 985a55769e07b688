package com.dradatro.android.network.photos.data.samplephoto

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "sample_photo" resource: the address of the image.
 */
class SamplePhotoAttributes : Attributes() {
    var url: String = ""
}
