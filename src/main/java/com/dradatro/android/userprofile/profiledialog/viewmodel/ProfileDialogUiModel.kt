/*
 * Profile dialog content that sets its UiModel state to SHOW_DATA; texts may be null, and the flag
 * is a drawable resource id.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel

import androidx.annotation.DrawableRes

internal data class ProfileDialogUiModel(
    val name: String?,
    val avatarUrl: String?,
    val memberSince: String?,
    val showMemberSince: Boolean,
    val country: String?,
    @DrawableRes val countryFlagResId: Int,
    val isPremiumUser: Boolean
) : UiModel(State.SHOW_DATA)
