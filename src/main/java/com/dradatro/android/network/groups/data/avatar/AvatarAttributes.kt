package com.dradatro.android.network.groups.data.avatar

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a user's "avatar" resource, with the picture in several sizes.
 */
class AvatarAttributes : Attributes() {
    var url: String? = null
    var urlMedium: String? = null
}
