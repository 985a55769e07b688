package com.dradatro.android.userprofile.features.socialprofile.items.edit

import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

public class EditProfileItem : ProfileItem(com.dradatro.android.results.lite.R.layout.view_profile_edit_button) {

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        // Does nothing while the view is null. The profile data and source are not used; only the
        // click that opens the profile editor is set.
        view?.apply {
            setOnClickListener {
                RtUserProfile.openEditProfile(context, uiSource = RtUserProfile.EditProfileUiSource.SOCIAL_PROFILE)
            }
        }
    }
}
