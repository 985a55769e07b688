/*
 * Name and avatar of an included social_profile resource, each possibly absent.
 */
package com.dradatro.android.network.socialnetwork.data

import com.dradatro.android.network.base.data.Attributes

data class SocialProfileAttributes(
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?
) : Attributes()
