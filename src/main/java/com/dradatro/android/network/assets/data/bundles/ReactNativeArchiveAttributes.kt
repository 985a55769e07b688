package com.dradatro.android.network.assets.data.bundles

import com.dradatro.android.network.base.data.Attributes

/**
 * Defaults on every field give a no-argument constructor and allow absent values.
 */
data class ReactNativeArchiveAttributes(
    var version: String? = null,
    var platform: String? = null,
    var downloadUrl: String? = null,
    var md5Checksum: String? = null
) : Attributes()
