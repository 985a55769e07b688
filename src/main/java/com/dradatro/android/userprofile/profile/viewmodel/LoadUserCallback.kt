/*
 * Runs after a successful load to record the user's friendship status on the view model and track
 * the screen with that status.
 */
package com.dradatro.android.userprofile.profile.viewmodel

import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus
import com.dradatro.android.userprofile.data.ProfileData

internal class LoadUserCallback(private val model: ProfileViewModel) : (ProfileData) -> Unit {
    override fun invoke(profileData: ProfileData) {
        model.run {
            profileData.userFriendshipStatus.let<UserFriendshipStatus, Unit> {
                // Only the first non-null status is stored and tracked; once set, later loads
                // leave it unchanged.
                if (friendshipStatus == null && friendshipStatus != it) {
                    friendshipStatus = it
                    trackingInteractor.trackScreen(it, trackingSource)
                }
            }
        }
    }
}
