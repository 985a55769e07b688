/*
 * Connects a profile list item to the privacy setting view found in its layout under one container
 * id. bind hands the profile data to that view, and onActivityResult passes on a returned privacy
 * choice, so both routes end in the view's own update of its shown state.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.publicprofile

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.view.ProfilePrivacySettingView

internal class ProfilePrivacySettingItem : ProfileItem(com.dradatro.android.results.lite.R.layout.view_profile_privacy_setting_item) {

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        val privacySettingView = view?.findViewById<View>(com.dradatro.android.results.lite.R.id.profilePrivacySettingContainer) as ProfilePrivacySettingView
        privacySettingView.applyProfileData(socialProfileData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result that carries data for request code 3251 is passed on; any other result
        // is ignored.
        if (requestCode == 3251 && resultCode == Activity.RESULT_OK && data != null) {
            val privacySettingView = view?.findViewById<View>(com.dradatro.android.results.lite.R.id.profilePrivacySettingContainer) as ProfilePrivacySettingView
            privacySettingView.applyPrivacyResult(data)
        }
    }
}
