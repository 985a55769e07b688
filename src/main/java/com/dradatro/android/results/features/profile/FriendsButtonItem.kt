/*
 * Feeds the profile's friendship state into a FriendButtonView. Each profile-data update is copied
 * into a FriendButtonData, the profile relationship is translated into the button's
 * FriendshipStatus, and both are pushed into the view's view model.
 */
package com.dradatro.android.results.features.profile

import android.content.Context
import android.view.View
import com.dradatro.android.friends.buttons.data.FriendButtonData
import com.dradatro.android.friends.buttons.mapper.FriendshipStatus
import com.dradatro.android.friends.buttons.view.FriendButtonView
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem

class FriendsButtonItem : ProfileItem() {

    override fun createView(context: Context): View = FriendButtonView(context)

    /**
     * Rebuilds the whole button state from the new profile data on every update.
     */
    override fun onProfileDataUpdated(newProfileData: ProfileData, oldProfileData: String?) {
        val friendButtonData = FriendButtonData(
            id = newProfileData.userId,
            firstName = newProfileData.firstName,
            lastName = newProfileData.lastName,
            friendshipId = newProfileData.friendshipId,
            friendshipStatus = when (newProfileData.relationship) {
                // The when has no else, so adding a Relationship value stops compilation here
                // until it is mapped to a FriendshipStatus.
                ProfileData.Relationship.NOT_FRIENDS -> FriendshipStatus.USER_IS_NOT_FRIEND
                ProfileData.Relationship.REQUEST_SENT_JUST_NOW -> FriendshipStatus.REQUEST_SENT_JUST_NOW
                ProfileData.Relationship.REQUEST_SENT_PENDING -> FriendshipStatus.REQUEST_SENT_AND_PENDING
                ProfileData.Relationship.REQUEST_RECEIVED_PENDING -> FriendshipStatus.REQUEST_RECEIVED_AND_PENDING
                ProfileData.Relationship.FRIEND -> FriendshipStatus.USER_IS_FRIEND
                ProfileData.Relationship.USER -> FriendshipStatus.USER_IS_OWN_USER
            }
        )

        (getView() as FriendButtonView).apply {
            // The cast relies on getView() returning the FriendButtonView built by createView.
            viewModel.friendButtonData = friendButtonData
            viewModel.applyFriendshipStatus(friendButtonData.friendshipStatus)

            // Inside apply, context is the button view's own context, which is used to open the
            // own profile from the button.
            yourProfileAction = { RtUserProfile.openOwnProfile(this.context) }
        }
    }
}
