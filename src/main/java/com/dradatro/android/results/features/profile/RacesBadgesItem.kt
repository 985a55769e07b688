/*
 * Profile item that fills the compact achievements view with the profile's guid and first name,
 * plus two flags. The own-profile flag comes from comparing guids with the signed-in user. The
 * metric flag comes from the user's distance unit system. The UI source passed to the view follows
 * the own-profile flag.
 */
package com.dradatro.android.results.features.profile

import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.feature.AchievementUiSource
import com.dradatro.android.achievements.feature.badges.compact.AchievementCompactView
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

/**
 * bind casts the item's view to AchievementCompactView without checking, so the view created from
 * this layout must be of that type.
 */
class RacesBadgesItem : ProfileItem(R.layout.view_profile_races_badges_item) {

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        val isOwnProfile = UserServiceLocator.getUserRepo3().guid.invoke() == socialProfileData.userGuid
        (view as AchievementCompactView).setUserData(
            AchievementsUserData(
                userGuid = socialProfileData.userGuid,
                firstName = socialProfileData.firstName,
                isOwnUserProfile = isOwnProfile,
                metric = (UserServiceLocator.getUserRepo3().unitSystem.invoke() as UnitSystemDistance).let { distance ->
                    // The first entry and the default count as metric, the second entry does not
                    when {
                        distance.ordinal == 0 || distance == UnitSystemDistance.DEFAULT -> true
                        // Any value that is neither ordinal 0, ordinal 1 nor DEFAULT reaches the
                        // else branch and throws, which aborts bind. The cast above throws as well
                        // if unitSystem returns something other than a UnitSystemDistance.
                        distance.ordinal == 1 -> false
                        else -> throw NoWhenBranchMatchedException()
                    }
                }),
            if (isOwnProfile) {
                AchievementUiSource.SOCIAL_PROFILE_ME
            } else {
                AchievementUiSource.SOCIAL_PROFILE_OTHER
            }
        )
    }
}
