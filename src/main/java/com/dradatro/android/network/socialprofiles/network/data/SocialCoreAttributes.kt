package com.dradatro.android.network.socialprofiles.network.data

import com.dradatro.android.network.base.data.Attributes

/**
 * A "social_profile_core" resource: the biography and its version.
 */
data class SocialCoreAttributes(
    val version: Int? = null,
    val biography: String? = null
) : Attributes()
