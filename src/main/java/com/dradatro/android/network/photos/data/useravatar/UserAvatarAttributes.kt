/*
 * Holds the avatar fields sent to the server: an optional URL, an MD5 checksum, a content type and
 * a version.
 */
package com.dradatro.android.network.photos.data.useravatar

import com.dradatro.android.network.base.data.Attributes

data class UserAvatarAttributes(
        var url: String? = null,
        var md5Checksum: String,
        var contentType: String,
        var version: Int
) : Attributes()
