/*
 * Configures the shared ConnectionManagementViewModel for the OUTBOUND direction of a profile's
 * connections, the list the tracker reports as "list_of_following". The constructor builds a
 * FetchConnectionsUseCase backed by a SocialNetworkRepo for the viewed profile. It passes that use
 * case, the shared FollowersSync object and Dispatchers.Default to the base class, which uses
 * them. This subclass only supplies the screen-view event and the empty state.
 */
package com.dradatro.android.followers.connections.viewmodel.following

import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.data.ConnectionManagementState
import com.dradatro.android.followers.connections.data.EmptyStateType
import com.dradatro.android.followers.connections.usecases.FetchConnectionsUseCase
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import kotlinx.coroutines.Dispatchers

/**
 * OUTBOUND is given both to the base class and to the use case, so the two must be changed
 * together; maxPageSize is fixed at 20.
 */
class FollowingViewModel(
    source: String,
    ownUserGuid: String,
    userGuid: String,
    tracker: ConnectionManagementTracker,
) :
    ConnectionManagementViewModel(
        direction = SocialUserDirection.OUTBOUND,
        source = source,
        ownUserGuid = ownUserGuid,
        profileGuid = userGuid,
        maxPageSize = 20,
        tracker = tracker,
        fetchConnectionsUseCase = FetchConnectionsUseCase(
            socialNetworkRepo = SocialNetworkRepo(userGuid),
            direction = SocialUserDirection.OUTBOUND,
            ownUserGuid = ownUserGuid,
            userGuid = userGuid,
            followersSync = FollowersSync,
        ),
        followersSync = FollowersSync,
        dispatcher = Dispatchers.Default,
    ) {

    override fun trackScreenView() {
        tracker.trackConnectionsView(uiSource = source, uiConnectionList = "list_of_following")
    }

    override fun emptyState(): ConnectionManagementState.NoSocialUsers {
        // The viewer's own empty list gets DISCOVER, and anyone else's empty list gets
        // OTHER_DOES_NOT_FOLLOW.
        val emptyStateType = if (isOwnProfile()) {
            EmptyStateType.DISCOVER
        } else {
            EmptyStateType.OTHER_DOES_NOT_FOLLOW
        }
        return ConnectionManagementState.NoSocialUsers(emptyStateType = emptyStateType)
    }
}
