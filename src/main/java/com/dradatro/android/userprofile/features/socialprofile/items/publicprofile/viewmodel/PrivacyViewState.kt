/*
 * Describes what the privacy section shows: Init until a setting is applied, then Success with
 * drawable and string resource ids.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal sealed class PrivacyViewState {
    object Init : PrivacyViewState()
    data class Success(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val message: Int,
    ) : PrivacyViewState()
}
