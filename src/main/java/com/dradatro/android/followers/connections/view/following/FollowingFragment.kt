/*
 * Configures the shared connection management screen for the following list. The title resources
 * depend on whose list is shown: one set when the target user is the signed-in user, another when
 * it is someone else. A FollowingViewModel is built from the same guids. The title text is held as
 * a literal until the view exists.
 */
package com.dradatro.android.followers.connections.view.following

import android.os.Bundle
import android.view.View
import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.view.ConnectionManagementFragment
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.connections.viewmodel.following.FollowingViewModel
import com.dradatro.android.results.lite.R

internal class FollowingFragment : ConnectionManagementFragment() {
    /**
     * Compares the guids on every read, so the choice always follows their current values. For
     * example, when targetUserGuid equals ownUserGuid, this picks the own-user title.
     */
    override val titleResId: Int
        get() = if (targetUserGuid == ownUserGuid)
            R.string.followers_connection_management_following_title
        else
            R.string.followers_other_user_connection_management_following_title
    override val titleNumberResId: Int
        get() = if (targetUserGuid == ownUserGuid)
            R.string.followers_connection_management_following_title_number
        else
            R.string.followers_other_user_connection_management_following_title_number
    private var title: String = "Following"
    override fun createViewModel(
        profileGuid: String,
        tracker: ConnectionManagementTracker
    ): ConnectionManagementViewModel {
        return FollowingViewModel(profileGuid, ownUserGuid, targetUserGuid, tracker)
    }

    override fun getTitle(): String {
        return title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Goes through titleResId so the shown title follows the same own-user or other-user
        // choice as the resource getters.
        title = requireContext().getString(titleResId)
    }
}
