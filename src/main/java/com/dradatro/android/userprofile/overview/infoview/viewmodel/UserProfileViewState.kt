/*
 * Outcomes of the info view model: optional profile data, plus a string resource id when the
 * social profile load fails.
 */
package com.dradatro.android.userprofile.overview.infoview.viewmodel

import com.dradatro.android.userprofile.data.ProfileData

public sealed class UserProfileViewState {
    public data class UserSuccess(val data: ProfileData?) : UserProfileViewState()

    public data class SocialProfileError(val data: ProfileData?, val message: Int) : UserProfileViewState()
}
