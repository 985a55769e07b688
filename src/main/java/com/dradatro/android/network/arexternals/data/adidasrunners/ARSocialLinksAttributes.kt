package com.dradatro.android.network.arexternals.data.adidasrunners

import com.dradatro.android.network.base.data.Attributes

/**
 * The included "social_links" resource; only the Instagram profile is read.
 */
data class ARSocialLinksAttributes(
    var instagramProfileUrl: String?
) : Attributes()
