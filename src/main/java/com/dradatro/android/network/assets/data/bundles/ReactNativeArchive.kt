package com.dradatro.android.network.assets.data.bundles

/***
 * Contains information about a bundle resource.
 *
 * @param version the version of the bundle.
 * @param platform the platform for which the bundle is intended to.
 * @param downloadUrl the url where the bundle can be downloaded from.
 * @param md5Checksum a MD5-based checksum of the bundle.
 */
data class ReactNativeArchive(
    var version: String?,
    var platform: String?,
    var downloadUrl: String?,
    var md5Checksum: String?
)
