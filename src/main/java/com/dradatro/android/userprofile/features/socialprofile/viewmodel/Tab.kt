/*
 * Describes a tab by id, drawable icon and optional content-description string resource.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Tab(val id: String, @DrawableRes val iconResId: Int, @StringRes val contentDescriptionResId: Int?)
