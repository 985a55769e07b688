/*
 * Profile item that shows follower and following counts. It picks the own-profile display or the
 * other-profile display by comparing the profile's user guid with the signed-in user's guid from
 * the user repository. For another user's profile it also passes the outbound connection,
 * converted to the followers model, and the profile's public flag. Click listeners are set in both
 * cases, but with different arguments.
 */
package com.dradatro.android.results.features.profile

import android.content.Context
import android.view.View
import com.dradatro.android.followers.connectionprofile.view.FollowersCountButtonView
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

class FollowersCountButtonItem : ProfileItem(0) {
    override fun createView(context: Context): View = FollowersCountButtonView(context, null, 0)

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        val userRepo = UserServiceLocator.getUserRepo3()
        val isOwnProfile = userRepo.guid.invoke() == socialProfileData.userGuid
        val followingCount = socialProfileData.followingCount.toInt()
        val followerCount = socialProfileData.followerCount.toInt()
        if (isOwnProfile) {
            (view as FollowersCountButtonView).run {
                showOwnCounts(followerCount, followingCount)
                // On the own profile the guid is null and the caller's source is passed on. The
                // other branch passes the profile guid and the fixed source "social_profile".
                setClickListeners(null, source, socialProfileData.fullName())
            }
        } else {
            (view as FollowersCountButtonView).run {
                showOtherCounts(
                    followerCount,
                    followingCount,
                    socialProfileData.outboundConnection?.let {
                        // A null outbound connection stays null. Otherwise the status is mapped by
                        // name and both guid fields are left empty.
                        SocialConnection(
                            id = it.id,
                            version = it.version,
                            status = it.status.let { status ->
                                when (status) {
                                    com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus.PENDING -> SocialConnectionStatus.PENDING
                                    com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus.FOLLOWING -> SocialConnectionStatus.FOLLOWING
                                    com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus.BLOCKED -> SocialConnectionStatus.BLOCKED
                                }
                            },
                            ownerUserGuid = "",
                            targetUserGuid = ""
                        )
                    },
                    socialProfileData.isPublic
                )
                setClickListeners(socialProfileData.userGuid, "social_profile", socialProfileData.fullName())
            }
        }
    }
}
