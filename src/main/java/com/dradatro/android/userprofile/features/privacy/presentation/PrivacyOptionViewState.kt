/*
 * Holds what is needed to draw one privacy option: its id, string and drawable resource ids, and
 * flags for the selection icon, loader and enabled state.
 */
package com.dradatro.android.userprofile.features.privacy.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PrivacyOptionViewState(
    val id: PrivacyOptionSelectionId,
    @StringRes val titleResourceId: Int,
    @StringRes val descriptionResourceId: Int,
    @DrawableRes val iconResourceId: Int,
    val isSelectionIconVisible: Boolean,
    val isLoaderVisible: Boolean,
    val isEnabled: Boolean
)
