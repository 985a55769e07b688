/*
 * Supplies the pending-followers section shown above the followers list, loading its items from
 * FollowersViewModel and caching them. The first loadItems call starts a first-page request and
 * suspends on a one-slot channel. The LiveData observer fills that channel when Loaded arrives, or
 * when the empty state arrives while loading is true. In other cases the observer writes the cache
 * itself on DataUpdated or NoPendingSocialUsers and calls invalidate. Once a load finishes, the
 * visibility of both this header and the followers header follows whether any pending users were
 * found.
 */
package com.dradatro.android.followers.connections.pagination.followers

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradatro.android.followers.connections.pagination.ConnectionManagementViewHolder
import com.dradatro.android.followers.connections.viewmodel.UiEvent
import com.dradatro.android.followers.connections.viewmodel.followers.FollowersState
import com.dradatro.android.followers.connections.viewmodel.followers.FollowersViewModel
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.ui.pagination.PaginationHeader
import com.dradatro.android.followers.ui.pagination.PaginationViewHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.sendBlocking

class FollowersPendingHeaderContent(
    owner: LifecycleOwner,
    private val viewModel: FollowersViewModel,
    private val pendingHeader: FollowersPendingHeader,
    private val header: FollowersHeader,
    private val onItemClick: (header: FollowersPendingHeaderContent, itemPosition: Int, data: SocialUser) -> Unit,
    private val onActionClick: (header: FollowersPendingHeaderContent, itemPosition: Int, data: SocialUser) -> Unit
) : PaginationHeader() {
    /**
     * With capacity one, the observer can hand over a result without waiting for the receiver, as
     * long as the previous result was taken.
     */
    private val itemsChannel = Channel<List<SocialUserStateUi>>(1)

    /**
     * True only while loadItems waits on the channel, and tells the empty-state branch whether to
     * wake that wait or update the cache.
     */
    private var loading = false
    /**
     * Cached pending users. Null means loadItems must fetch, while an empty list is a valid cached
     * result.
     */
    private var items: List<SocialUserStateUi>? = null

    init {
        viewModel.pendingStateLiveData.observe(
            owner,
            Observer { state ->
                when (state) {
                    is FollowersState.Loaded -> itemsChannel.sendBlocking(state.pending)
                    is FollowersState.DataUpdated -> synchronized(this@FollowersPendingHeaderContent) {
                        // Copied so the cache does not share the view model's list instance, under
                        // the same instance lock that loadItems holds.
                        items = ArrayList(state.pending)
                        invalidate()
                    }
                    FollowersState.NoPendingSocialUsers -> {
                        pendingHeader.isVisible = false
                        // While a load waits, the empty list goes through the channel so loadItems
                        // resumes. Otherwise it replaces the cache directly.
                        if (loading) itemsChannel.sendBlocking(emptyList()) else {
                            items = arrayListOf()
                            invalidate()
                        }
                    }
                }
            }
        )
    }

    override fun createViewHolder(parent: ViewGroup): PaginationViewHolder =
        ConnectionManagementViewHolder(
            parent,
            onImageClick = { viewModel.sendEvent(UiEvent.OpenProfile(it.userId)) },
            onItemClick = { itemPosition, data -> onItemClick(this, itemPosition, data) },
            onActionClick = { itemPosition, data -> onActionClick(this, itemPosition, data) }
        )

    @Synchronized
    override suspend fun loadItems(): List<SocialUserStateUi>? {
        return items ?: run {
            // Sets both the field and the LiveData value. The observer has no branch for Loading,
            // so this dispatch does nothing in this class.
            viewModel.pendingState = FollowersState.Loading
            viewModel.pendingStateLiveData.value = FollowersState.Loading
            viewModel.loadFirstPagePendingSocialUsers()
            loading = true
            // Suspends until the observer delivers the first pending users
            val loadedItems = ArrayList(itemsChannel.receive())
            items = loadedItems
            loading = false
            val visible = loadedItems.isNotEmpty()
            // Example: with 3 pending users and both headers hidden, visible and changed are both
            // true, so both headers are shown and invalidate runs. With 0 users and both headers
            // already hidden, nothing is redrawn.
            val changed = pendingHeader.isVisible != visible || header.isVisible != visible
            pendingHeader.isVisible = visible
            header.isVisible = visible
            if (changed) invalidate()
            loadedItems
        }
    }
}
