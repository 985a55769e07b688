/*
 * Wraps a list of ProfileItem entries under a single headers property.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

data class Header(
    val headers: List<ProfileItem>
)
