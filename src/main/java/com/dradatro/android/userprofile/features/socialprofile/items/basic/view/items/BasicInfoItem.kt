/*
 * Binds a profile header item by passing the profile data and source to the BasicInfoView in its
 * layout. It also works out whether the profile is the user's own by comparing its userGuid with
 * the guid that userRepo3 returns.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.basic.view.items

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.basic.view.BasicInfoView

internal class BasicInfoItem : ProfileItem(R.layout.view_profile_header_item) {
    override fun bind(socialProfileData: SocialProfileData, source: String) {
        val userRepo = UserServiceLocator.userRepo3
        // The layout must already be inflated and its basicInfoCard must be a BasicInfoView,
        // because the cast needs a non-null view of that type.
        val basicInfoView = view?.findViewById<View>(R.id.basicInfoCard) as BasicInfoView
        basicInfoView.bindData(
            socialProfileData = socialProfileData,
            source = source,
            isOwnProfile = userRepo.guid() == socialProfileData.userGuid
        )
    }
}
