/*
 * Render states for the basic profile header: Init is BasicViewModel's starting state, and
 * BasicProfileUiModel carries the names, image URLs, flags, country data, biography and text
 * colour to show.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

internal sealed class UiModel {
    object Init : UiModel()

    data class BasicProfileUiModel(
        val name: String,
        val avatarUrl: String,
        val backgroundUrl: String,
        val isPremiumUser: Boolean,
        val isOwnSocialProfile: Boolean,
        val country: String?,
        @DrawableRes
        val countryFlagResId: Int,
        val biography: String,
        @ColorInt
        val textColor: Int,
        val isVisible: Boolean,
        val isClickable: Boolean
    ) : UiModel()
}
