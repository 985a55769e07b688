/*
 * Screen states for the social profile: loaded profile data, or an error with everything needed to
 * render an error view.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

import androidx.annotation.DrawableRes
import com.dradatro.android.userprofile.data.SocialProfileData

sealed class SocialProfileUiModel {

    data class Success(
        val socialProfileData: SocialProfileData
    ) : SocialProfileUiModel()

    /**
     * The call-to-action text is nullable, so an error view may be shown without a button.
     */
    data class ErrorUiModel(
        @DrawableRes val iconResId: Int,
        val title: String,
        val message: String,
        val ctaText: String?,
        val error: Throwable
    ) : SocialProfileUiModel()
}
