/*
 * Profile item that shows follow connection state and actions for a profile. bind loads the
 * connections into the view's connection-state UI and registers a refresh listener. That listener
 * adjusts follower and following counts from the performed action and reports an updated copy of
 * the profile through onDataChanged. onCreateOptionsMenu adds up to three actions, based on flags,
 * and stores the menu items on the view. onOptionsItemSelected matches against those stored items,
 * so the menu must be created before a selection can act. Companion extensions convert connections
 * and statuses between the network and followers models.
 */
package com.dradatro.android.results.features.profile

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.dradatro.android.followers.connectionstate.ui.FollowersButtonProfileView
import com.dradatro.android.network.socialprofiles.domain.SocialConnection
import com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus
import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem

class FollowersButtonItem(
    val onDataChanged: ((SocialProfileData) -> Unit)?
) : ProfileItem(0) {

    /**
     * Set on every bind and never cleared. While it is still null, refresh events are ignored.
     */
    private var socialProfileData: SocialProfileData? = null

    override fun createView(context: Context): View = FollowersButtonProfileView(context)

    override fun onCreateOptionsMenu(menu: Menu) {
        (view as FollowersButtonProfileView).run {
            // Each added item is stored on the view so onOptionsItemSelected can match the
            // selection against it. Null means that action was not offered.
            primaryMenuItem = when {
                binding.connectionStateUi.shouldShowRemoveFollowerCTA && menu != null ->
                    menu.add(R.string.followers_connection_state_action_remove)
                else -> null
            }

            secondaryMenuItem = when {
                binding.connectionStateUi.shouldShowBlockUserCTA && menu != null ->
                    menu.add(R.string.followers_connection_state_action_block)
                else -> null
            }

            tertiaryMenuItem = when {
                binding.connectionStateUi.shouldShowUnblockUserCTA && menu != null ->
                    menu.add(R.string.followers_connection_state_action_unblock)
                else -> null
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) {
        (view as FollowersButtonProfileView).run {
            // An item that matches none of the stored items falls through and does nothing.
            when (item) {
                primaryMenuItem -> binding.connectionStateUi.removeFollower()
                secondaryMenuItem -> binding.connectionStateUi.blockUser()
                tertiaryMenuItem -> binding.connectionStateUi.unblockUser()
            }
        }
    }

    override fun bind(socialProfileData: SocialProfileData, source: String) {
        this@FollowersButtonItem.socialProfileData = socialProfileData

        (view as FollowersButtonProfileView).run {
            val fullName = socialProfileData.fullName()
            // A missing connection stays null. A present one is converted to the followers model,
            // with placeholder guids.
            val outboundConnection = socialProfileData.outboundConnection
                ?.toFollowersConnection()
            val inboundConnection = socialProfileData.inboundConnection
                ?.toFollowersConnection()

            binding.connectionStateUi.loadConnectionState(
                socialProfileData.userGuid,
                fullName,
                outboundConnection,
                inboundConnection
            )
            binding.connectionStateUi.setOnRefreshProfile { event ->
                // Works on the latest bound data, not on the data captured here
                this@FollowersButtonItem.socialProfileData?.run {
                    var newFollowerCount = followerCount
                    var newFollowingCount = followingCount

                    // Branches go by the ordinal of the performed connection action
                    when (event.performedAction.ordinal) {
                        // For example, with followerCount 10, ordinal 1 reports 11 and ordinal 2
                        // reports 9, while the following count passes through unchanged.
                        1 -> newFollowerCount += 1
                        2 -> newFollowerCount -= 1
                        3 -> newFollowingCount -= 1
                        4 -> newFollowingCount += 1
                        // The statuses checked here are the stored ones from before the event. An
                        // inbound FOLLOWING lowers the following count and an outbound FOLLOWING
                        // lowers the follower count, so both can drop by one in the same event.
                        6 -> {
                            if (this.inboundConnection?.status == SocialConnectionStatus.FOLLOWING) {
                                newFollowingCount -= 1
                            }
                            if (this.outboundConnection?.status == SocialConnectionStatus.FOLLOWING) {
                                newFollowerCount -= 1
                            }
                        }
                        else -> {
                            // no-op
                        }
                    }

                    // Connections come from the event, so a null updated connection clears that
                    // connection in the copy. Only the callback receives the copy; the stored
                    // socialProfileData field is left unchanged here.
                    onDataChanged?.invoke(
                        copy(
                            inboundConnection = event.updatedInboundConnection?.toSocialConnection(),
                            outboundConnection = event.updatedOutboundConnection?.toSocialConnection(),
                            followerCount = newFollowerCount,
                            followingCount = newFollowingCount
                        )
                    )
                }
            }
        }
    }

    companion object {
        fun com.dradatro.android.followers.data.SocialConnection.toSocialConnection() = SocialConnection(
            this.id,
            this.version,
            this.status.toSocialConnectionStatus()
        )

        /**
         * The source connection supplies only id, version and status, so both guid fields are
         * filled with "-".
         */
        fun SocialConnection.toFollowersConnection() = com.dradatro.android.followers.data.SocialConnection(
            id = this.id,
            version = this.version,
            status = this.status.toFollowersSocialConnectionStatus(),
            ownerUserGuid = "-",
            targetUserGuid = "-"
        )

        /**
         * Maps each status by name. Both when expressions must be exhaustive, so adding a constant
         * to either enum breaks compilation until it is mapped.
         */
        fun com.dradatro.android.followers.data.SocialConnectionStatus.toSocialConnectionStatus() =
            when (this) {
                com.dradatro.android.followers.data.SocialConnectionStatus.PENDING -> SocialConnectionStatus.PENDING
                com.dradatro.android.followers.data.SocialConnectionStatus.FOLLOWING -> SocialConnectionStatus.FOLLOWING
                com.dradatro.android.followers.data.SocialConnectionStatus.BLOCKED -> SocialConnectionStatus.BLOCKED
            }

        fun SocialConnectionStatus.toFollowersSocialConnectionStatus() =
            when (this) {
                SocialConnectionStatus.PENDING -> com.dradatro.android.followers.data.SocialConnectionStatus.PENDING
                SocialConnectionStatus.FOLLOWING -> com.dradatro.android.followers.data.SocialConnectionStatus.FOLLOWING
                SocialConnectionStatus.BLOCKED -> com.dradatro.android.followers.data.SocialConnectionStatus.BLOCKED
            }
    }
}
