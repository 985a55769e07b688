/*
 * Drives the followers (inbound) connection list of a profile on top of
 * ConnectionManagementViewModel. On the viewer's own profile it adds a pending-requests page
 * source, mirrors FollowersSync's pending flow into it, and inserts PENDING and FOLLOWING headers
 * when building list items. updateItem removes or refreshes pending entries after the user reacts
 * to a request. pendingRequestDeclined records such a removal so the FOLLOWING header stays on top
 * once no pending requests remain, and onReset clears it.
 */
package com.dradatro.android.followers.connections.viewmodel.followers

import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.data.ConnectionManagementState
import com.dradatro.android.followers.connections.data.EmptyStateType
import com.dradatro.android.followers.connections.data.HeaderType
import com.dradatro.android.followers.connections.data.ListItem
import com.dradatro.android.followers.connections.usecases.FetchConnectionsUseCase
import com.dradatro.android.followers.connections.usecases.FetchPendingRequestsUseCase
import com.dradatro.android.followers.connections.usecases.PendingRequest
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.data.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The base class and its fetch use case both receive INBOUND, so the main pages hold followers;
 * FollowersSync is a shared object passed to every collaborator.
 */
class FollowersViewModel(
    source: String,
    ownUserGuid: String,
    userGuid: String,
    tracker: ConnectionManagementTracker,
) : ConnectionManagementViewModel(
    direction = SocialUserDirection.INBOUND,
    source,
    ownUserGuid,
    userGuid,
    maxPageSize = 20,
    tracker,
    followersSync = FollowersSync,
    FetchConnectionsUseCase(
        socialNetworkRepo = SocialNetworkRepo(userGuid),
        direction = SocialUserDirection.INBOUND,
        ownUserGuid = ownUserGuid,
        userGuid = userGuid,
        followersSync = FollowersSync,
    ),
    dispatcher = Dispatchers.Default,
) {
    /**
     * Reaches pagination only through pages, so it is loaded only on the own profile.
     */
    private val pendingRequestsUseCase = FetchPendingRequestsUseCase(
        socialNetworkRepo = SocialNetworkRepo(userGuid),
        followersSync = FollowersSync,
    )

    /**
     * Set in updateItem when a pending request is removed, read by createListItems and cleared by
     * onReset.
     */
    private var pendingRequestDeclined = false

    /**
     * Selects the own user's inbound PENDING connections; used for the sync subscription and as
     * the sync key of pending rows.
     */
    private val pendingSyncKeyProvider = object : FollowersSync.KeyProvider.OwnUser {
        override fun getDirection() = SocialUserDirection.INBOUND
        override fun getStatus() = SocialConnectionStatus.PENDING
    }

    init {
        if (isOwnProfile()) {
            // manually update data source
            FollowersSync.resetUsersFlow(pendingSyncKeyProvider).filterNotNull().onEach { result ->
                pagination.modifyItems(pendingRequestsUseCase) { it.run {
                    // Clearing first makes entries mirror the latest result instead of
                    // accumulating duplicates.
                    this.entries.clear()
                    this.entries.addAll(result.users.map(::PendingRequest))
                    this.overallCount = result.overallCount
                } }
            }.flowOn(dispatcher).launchIn(scope = viewModelScope)
        }
    }

    override fun onReset() {
        super.onReset()
        pendingRequestDeclined = false
    }

    override fun trackScreenView() {
        tracker.trackConnectionsView(uiSource = source, uiConnectionList = "list_of_followers")
    }

    override fun updateItem(
        socialUserStateUi: SocialUserStateUi,
        connection: SocialConnection?,
        reverseConnection: SocialConnection?,
    ) {
        super.updateItem(socialUserStateUi, connection, reverseConnection)
        // Pending rows are built with REACT_AND_FOLLOW_BACK in createListItems, so this branch
        // edits the pending source.
        if (socialUserStateUi.allowedStates == AllowedStates.REACT_AND_FOLLOW_BACK && isOwnProfile()) {
            // update pending request
            if (connection == null) {
                // A null connection means the request is gone, so the entry is dropped by guid and
                // the count lowered.
                val user = socialUserStateUi.socialUser
                pagination.modifyItems(pendingRequestsUseCase) { it.run {
                    entries.removeAll { it is PendingRequest && it.socialUser.guid == user.guid }
                    overallCount--
                } }
                pendingRequestDeclined = true
            } else {
                pagination.modifyItems(pendingRequestsUseCase) { it.run {
                    // The cast relies on this source holding only PendingRequest entries; index is
                    // -1 when the user is not listed, and then nothing changes.
                    val index = entries.indexOfFirst { (it as PendingRequest).socialUser.guid == socialUserStateUi.socialUser.guid }
                    if (index >= 0) {
                        // Rebuilding the user with both connections lets the row show the state
                        // just reached.
                        val user = socialUserStateUi.socialUser.withConnections(
                            outboundConnection = connection,
                            inboundConnection = reverseConnection,
                        )
                        entries[index] = PendingRequest(user)
                    }
                } }
            }
        }
    }

    /**
     * Own profile invites sharing; other profiles state there are no followers.
     */
    override fun emptyState() = ConnectionManagementState.NoSocialUsers(
        if (isOwnProfile()) EmptyStateType.SHARE_PROFILE
        else EmptyStateType.OTHER_HAS_NO_FOLLOWERS
    )

    override val pages: List<DataSource> get() = if (isOwnProfile()) listOf(pendingRequestsUseCase) else emptyList()

    override fun createListItems(items: List<Item<*>>): ArrayList<ListItem> {
        if (isOwnProfile()) {
            // Index in items of the first follower, or -1 when there is none, used to place the
            // FOLLOWING header.
            var firstFollowerPosition = -1;
            val listItems = items.mapIndexed<Item<*>, ListItem> { index, item ->
                when (item) {
                    is Item.Content<*> -> when (val entry = item.item) {
                        is PendingRequest -> ListItem.User(
                            user = createUiState(
                                socialUser = entry.socialUser,
                                allowedStates = AllowedStates.REACT_AND_FOLLOW_BACK,
                                syncKeyProvider = pendingSyncKeyProvider,
                            ),
                            positionInList = index,
                        )
                        is SocialUser -> {
                            if (firstFollowerPosition == -1) {
                                firstFollowerPosition = index
                            }
                            ListItem.User(
                                user = createUiState(
                                    socialUser = entry,
                                    allowedStates = allowedStatesFor(direction = direction),
                                    syncKeyProvider = syncKeyProvider,
                                ),
                                positionInList = index,
                            )
                        }
                        else -> error("Unexpected item in list")
                    }
                    is Item.Placeholder -> ListItem.Placeholder(positionInList = index)
                }
            }.toMutableList() as ArrayList

            // FOLLOWING is inserted before PENDING so the insert at 0 cannot shift it: items
            // [P0,P1,F2] give index 2, then [P0,P1,H,F2], then [H,P0,P1,H,F2]. Reversed, the
            // header would land between P0 and P1.
            if (listItems.isNotEmpty()) {
                val pendingUsers = pagination.loadedItemsFor(pendingRequestsUseCase)
                if (pendingUsers.overallCount > 0) {
                    if (firstFollowerPosition != -1) {
                        listItems.add(firstFollowerPosition, ListItem.Header(HeaderType.FOLLOWING))
                    }
                    listItems.add(0, ListItem.Header(HeaderType.PENDING))
                } else if(pendingRequestDeclined){
                    listItems.add(0, ListItem.Header(HeaderType.FOLLOWING))
                }
            }
            return listItems
        }
        // Other profiles have no pending source and use the base layout without headers.
        return super.createListItems(items)
    }
}
