package com.dradatro.android.network.photos.data.profilebackground

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Attributes of a "background_image" resource (a user's profile background).
 */
class BackgroundImageAttributes : Attributes() {
    var url: String? = null
    var contentType: String? = null
    var version: Int? = null
}

/**
 * The answer to a profile background upload: the stored "background_image" resource.
 */
class BackgroundImageStructure : CommunicationStructure<BackgroundImageAttributes, Attributes, Meta, CommunicationError>()
