/*
 * Shows a profile's followers on the shared connection management screen. On the user's own
 * profile it adds a pending-requests section above the followers list. The pending header, its
 * content and the followers header go to the base class as pagination headers in display order.
 * The content gets two callbacks that each build a per-user connection state view model, observe
 * its loading state and update the matching adapter item. When a handled request empties the
 * pending list, the followers view model moves to NoPendingSocialUsers, and the observer
 * registered in onViewCreated then hides the loading indicator.
 */
package com.dradatro.android.followers.connections.followers

import android.os.Bundle
import android.view.View

import com.dradatro.android.followers.R
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.pagination.followers.FollowersHeader
import com.dradatro.android.followers.connections.pagination.followers.FollowersPendingHeader
import com.dradatro.android.followers.connections.pagination.followers.FollowersPendingHeaderContent
import com.dradatro.android.followers.connections.view.ConnectionManagementFragment
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementState
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.connections.viewmodel.followers.FollowersState
import com.dradatro.android.followers.connections.viewmodel.followers.FollowersViewModel
import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.connectionstate.ConnectionStatePendingTracker
import com.dradatro.android.followers.connectionstate.ConnectionStateViewModel
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.followers.ui.pagination.PaginationHeader

class FollowersFragment : ConnectionManagementFragment() {

    private val pendingHeader: FollowersPendingHeader = FollowersPendingHeader()
    private val header: FollowersHeader = FollowersHeader()

    /**
     * This header manages the entries and visibility of the pending social users
     */
    private val pendingHeaderContent: FollowersPendingHeaderContent by lazy {
        // Lazy because it needs this fragment and its view model; it is created on first access
        // from paginationHeaders or onRefresh. The first callback fetches a pending user's state
        // and reapplies it to that item's UI on every loading change.
        FollowersPendingHeaderContent(
            this, getViewModel(), pendingHeader, header,
            { _, position, user ->
                val connectionStateViewModel = connectionStateFor(user)
                // Observing with viewLifecycleOwner detaches the observer when the view is
                // destroyed, so it never updates a dead adapter.
                connectionStateViewModel.loading.observe(viewLifecycleOwner) {
                    itemsAdapter.updateItem(position) { item ->
                        (item as SocialUserStateUi).setState(connectionStateViewModel)
                    }
                }
                connectionStateViewModel.fetchState() // Fetch state for a pending social user
            },
            { content, position, user ->
                val connectionStateViewModel = connectionStateFor(user)
                // The second callback refreshes state. A NoButton result means the request was
                // answered, so the user is dropped from the pending list; any other state just
                // updates the item.
                connectionStateViewModel.loading.observe(viewLifecycleOwner) {
                    if (it == ConnectionButtonsState.UiState.NoButton) {
                        // The request is handled, so the user leaves the pending list
                        var removedLast = false
                        // Locks the same content object that onRefresh locks while nulling
                        // pendingUsers, so a refresh cannot clear the list between the lookup and
                        // the removal.
                        synchronized(content) {
                            val pendingUsers = content.pendingUsers
                            if (pendingUsers != null) {
                                // Matched by id. An unknown id gives -1, so nothing is removed and
                                // the header stays visible, but invalidate still redraws.
                                val index = pendingUsers.indexOfFirst { item -> item.socialUser.id == user.id }
                                if (index >= 0) pendingUsers.removeAt(index)
                                // For example, with one pending user left, removing it empties the
                                // list, which hides the pending header and sets removedLast.
                                if (index >= 0 && pendingUsers.isEmpty()) {
                                    content.pendingHeader.isVisible = false
                                    removedLast = true
                                }
                                content.invalidate()
                            }
                        }
                        // Runs outside the lock. It sets both the stored state and the LiveData
                        // value, so the handleFollowersState observer hides loading.
                        if (removedLast) {
                            val followersViewModel = getViewModel()
                            followersViewModel.state = FollowersState.NoPendingSocialUsers
                            followersViewModel.stateLiveData.value = FollowersState.NoPendingSocialUsers
                        }
                    } else itemsAdapter.updateItem(position) { item ->
                        (item as SocialUserStateUi).setState(connectionStateViewModel)
                    }
                }
                connectionStateViewModel.refreshState() // Refresh state for a pending social user
            })
    }

    /**
     * Return the list of pagination headers ordered by how they will be displayed
     */
    private val paginationHeaders: List<PaginationHeader<*, *>> by lazy {
        // Other users' profiles get no pending section and no followers header.
        if (isOwnProfile()) listOf(
            pendingHeader,
            pendingHeaderContent,
            header
        ) else emptyList()
    }

    private val allowedStates: AllowedStates =
        AllowedStates.FOLLOW_ONLY
    private val iconRes: Int = R.drawable.ic_user_neutral

    /**
     * Builds a new view model on each call, using a pending tracker and REACT_AND_FOLLOW_BACK
     * rather than the fragment's FOLLOW_ONLY. It shares the followers view model's paging state.
     */
    private fun connectionStateFor(user: SocialUser): ConnectionStateViewModel =
        createConnectionStateViewModel(
            user,
            ConnectionStatePendingTracker(requireContext()),
            AllowedStates.REACT_AND_FOLLOW_BACK,
            "connection_management.requests",
            getViewModel().pagingState
        )

    override fun createViewModel(
        repo: SocialNetworkRepo,
        userId: String,
        tracker: ConnectionManagementTracker
    ): ConnectionManagementViewModel = FollowersViewModel(repo, userId, tracker, config, scope)

    override fun getAllowedStates(): AllowedStates = allowedStates

    /**
     * Returns 0 when viewing another user's profile.
     */
    override fun getShareProfileTitle(): Int =
        if (isOwnProfile()) R.string.followers_connection_management_share_profile else 0

    override fun getNoFollowersText(): Int =
        if (isOwnProfile()) R.string.followers_connection_management_no_inbound else R.string.followers_other_users_connection_management_no_followers

    override fun getIconRes(): Int = iconRes

    override fun getPaginationHeaders(): List<PaginationHeader<*, *>> = paginationHeaders

    override fun onStateChanged(state: ConnectionManagementState) {
        super.onStateChanged(state)
        // Only NoSocialUsers and Loaded decide the header. Loaded enables it and NoSocialUsers
        // disables it, while other states leave it as it is.
        if (isOwnProfile() && (state is ConnectionManagementState.NoSocialUsers || state is ConnectionManagementState.Loaded)) {
            val hasFollowers = state is ConnectionManagementState.Loaded
            // only update if new value
            if (header.isEnabled != hasFollowers) {
                header.isEnabled = hasFollowers
                header.invalidate()
            }
        }
    }

    override fun onRefresh() {
        if (isOwnProfile()) {
            // Clearing pendingUsers before the base refresh means the pending list is no longer
            // held when paging restarts. The first access here also creates the lazy content.
            synchronized(pendingHeaderContent) {
                pendingHeaderContent.pendingUsers = null
            }
        }
        super.onRefresh()
    }

    override fun openProfileShare() {
        FollowersConfigHelper.getInstance(requireContext())
            .openProfileShare(requireContext(), "connection_management")
    }

    /**
     * The cast holds because createViewModel always returns a FollowersViewModel.
     */
    override fun getViewModel(): FollowersViewModel = super.getViewModel() as FollowersViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after the base setup so viewLifecycleOwner is available.
        getViewModel().stateLiveData.observe(viewLifecycleOwner) { handleFollowersState(it) }
    }

    /**
     * Any other state leaves the loading indicator unchanged.
     */
    private fun handleFollowersState(state: FollowersState) {
        if (state is FollowersState.Loading) {
            showLoading()
        } else if (state is FollowersState.Loaded || state is FollowersState.NoPendingSocialUsers) {
            hideLoading()
        }
    }
}
