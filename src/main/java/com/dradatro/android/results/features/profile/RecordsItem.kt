/*
 * Profile item that passes the profile's guid, first name, premium flag and an own-profile flag to
 * the records view. It also forwards activity results to that view unchanged, including a null
 * intent.
 */
package com.dradatro.android.results.features.profile

import android.content.Intent
import com.dradatro.android.records.features.compactview.view.RecordsView
import com.dradatro.android.records.usecases.UserData
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

class RecordsItem: ProfileItem(R.layout.view_profile_records_item) {

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        (view as RecordsView).handleActivityResult(requestCode, resultCode, intent)
    }

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        // Own profile means the signed-in user's guid from this repository equals the profile's
        // user guid.
        val userRepo = UserServiceLocator.getUserRepo3()
        (view as RecordsView).setUserData(
            UserData(
                guid = socialProfileData.userGuid,
                firstName = socialProfileData.firstName,
                isPremiumUser = socialProfileData.isPremiumUser,
                isOwnUserProfile = userRepo.guid.invoke() == socialProfileData.userGuid
            )
        )
    }
}
