package com.dradatro.android.results.features.profile

import com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs
import com.dradatro.android.sport.activities.features.overview.compact.SportActivitiesOverviewView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

/**
 * The sport activities tab of the social profile: the compact activities overview of the shown user.
 */
class SportActivitiesOverviewItem : ProfileItem(R.layout.view_profile_sport_activities_item) {

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        val ownUserGuid = UserServiceLocator.getUserRepo3().guid.invoke()
        // outbound: the own user follows the shown one; inbound: the shown user follows the own one
        val following = socialProfileData.outboundConnection?.status == SocialConnectionStatus.FOLLOWING
        val follower = socialProfileData.inboundConnection?.status == SocialConnectionStatus.FOLLOWING
        val profileType = when {
            socialProfileData.userGuid == ownUserGuid -> SportActivityUserArgs.ProfileType.OWN
            following && follower -> SportActivityUserArgs.ProfileType.FOLLOWING_AND_FOLLOWER
            following -> SportActivityUserArgs.ProfileType.FOLLOWING
            follower -> SportActivityUserArgs.ProfileType.FOLLOWER
            else -> SportActivityUserArgs.ProfileType.OTHER
        }
        (view as SportActivitiesOverviewView).setUserData(
            SportActivityUserArgs(
                userGuid = socialProfileData.userGuid,
                ownUserGuid = ownUserGuid,
                firstName = socialProfileData.firstName,
                lastName = socialProfileData.lastName,
                profileType = profileType
            ),
            source
        )
    }
}
