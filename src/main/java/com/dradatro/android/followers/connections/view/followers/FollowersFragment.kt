/*
 * Configures the shared connection management screen for the followers list. It uses fixed title
 * resources and builds a FollowersViewModel from the profile guid and the base class's own and
 * target user guids. The title starts as a literal and becomes the localized string only once the
 * view is created.
 */
package com.dradatro.android.followers.connections.view.followers

import android.os.Bundle
import android.view.View
import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.view.ConnectionManagementFragment
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.connections.viewmodel.followers.FollowersViewModel
import com.dradatro.android.results.lite.R

internal class FollowersFragment :
    ConnectionManagementFragment() {
    override val titleResId: Int
        get() = R.string.followers_connection_management_followers_title
    override val titleNumberResId: Int
        get() = R.string.followers_connection_management_followers_title_number
    private var title: String = "Followers"
    override fun createViewModel(
        profileGuid: String,
        tracker: ConnectionManagementTracker
    ): ConnectionManagementViewModel {
        return FollowersViewModel(profileGuid, ownUserGuid, targetUserGuid, tracker)
    }

    override fun getTitle(): String {
        return title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs, getTitle returns the literal "Followers". The resource is resolved here
        // because a context is available from this point on.
        title = requireContext().getString(R.string.followers_connection_management_followers_title)
    }

}
