package com.dradatro.android.network.social.data.suggestions.source

import com.dradatro.android.network.base.data.Attributes

/**
 * A "facebook_source" of friend suggestions: the user's Facebook access token.
 */
data class FacebookSourceAttributes(
    val accessToken: String? = null
) : Attributes()
