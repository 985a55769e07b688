package com.dradatro.android.userprofile.overview.infoview.viewmodel

import androidx.annotation.DrawableRes

/**
 * A model representing the basic information of a user profile to be shown in the profile view.
 * @property fullName Profile full name
 * @property avatarUrl Absolute url of the avatar image
 * @property showCountry Flag indicating whether the country should be shown or not
 * @property country Country name
 * @property flag Flag drawable resource to be shown
 * @property memberSince Text representing the date the profile member since
 * @property isGoldBadge Flag indicating if we should show a gold or silver badge for avatar
 * @property enableAvatarPicking Flag indicating if the avatar can be selected or not
 */
data class ProfileUIModel(
    val fullName: String?,
    val avatarUrl: String?,
    val showCountry: Boolean,
    val country: String?,
    @DrawableRes
    val flag: Int,
    val memberSince: String?,
    val isGoldBadge: Boolean,
    val enableAvatarPicking: Boolean
)
