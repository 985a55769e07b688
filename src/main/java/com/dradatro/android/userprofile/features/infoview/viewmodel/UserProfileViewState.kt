/*
 * States of the profile screen: Init before any result, then a profile alone on success or paired
 * with a string resource describing the failed load.
 */
package com.dradatro.android.userprofile.features.infoview.viewmodel

import androidx.annotation.StringRes
import com.dradatro.android.userprofile.data.SocialProfileData

sealed class UserProfileViewState {
    object Init : UserProfileViewState()
    data class UserSuccess(val socialProfileData: SocialProfileData) : UserProfileViewState()
    data class SocialProfileError(val socialProfileData: SocialProfileData, @StringRes val message: Int) :
        UserProfileViewState()
}
