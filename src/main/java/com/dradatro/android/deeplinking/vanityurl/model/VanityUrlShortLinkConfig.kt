package com.dradatro.android.deeplinking.vanityurl.model

/**
 * Contains static config for creating short links
 */
data class VanityUrlShortLinkConfig(
    val androidPackageName: String,
    val shortLinkDomain: String,
    val iOSBundleId: String
)
