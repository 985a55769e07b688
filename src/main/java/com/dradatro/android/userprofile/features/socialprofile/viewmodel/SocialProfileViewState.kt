/*
 * Screen state for the social profile: loading, success with the profile data, or an error with
 * icon, title, message, optional action label and cause.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

import com.dradatro.android.userprofile.data.SocialProfileData

sealed class SocialProfileViewState {
    object Loading : SocialProfileViewState()
    data class Success(val socialProfileData: SocialProfileData) : SocialProfileViewState()
    data class Error(
        val iconResId: Int,
        val title: String,
        val message: String,
        val ctaText: String?,
        val error: Throwable,
    ) : SocialProfileViewState()
}
