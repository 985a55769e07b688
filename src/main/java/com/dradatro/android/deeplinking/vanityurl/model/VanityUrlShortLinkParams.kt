package com.dradatro.android.deeplinking.vanityurl.model

import android.net.Uri

/**
 * Represents a prepared Uri with several optional settings
 */
data class VanityUrlShortLinkParams(
    val uriToShorten: Uri,
    val suffixType: VanityUrlShortLinkSuffixType = VanityUrlShortLinkSuffixType.SHORT,
    val androidFallbackPage: Uri = uriToShorten,
    val iOSFallbackPage: Uri = uriToShorten,
    val forceRedirectEnable: Boolean = true,
    val socialMetaTag: VanityUrlSocialMetaTag?
)
