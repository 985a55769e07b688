package com.dradatro.android.userprofile.features.socialprofile.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A tab of a profile with its items.
 */
data class SocialProfileTab(
    val id: String,
    @DrawableRes
    val icon: Int,
    val items: List<ProfileItem>,
    @StringRes
    val contentDescriptionResId: Int?
)
