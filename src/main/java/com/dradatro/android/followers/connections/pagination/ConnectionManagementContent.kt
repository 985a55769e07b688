/*
 * Feeds a paginated list from ConnectionManagementViewModel by turning its LiveData states into
 * the callback-style loads that PaginationContent requests. A load either uses data already parked
 * in pendingData or stores its callback and asks the view model to fetch. The observer later
 * invokes and clears whichever callback is waiting. When a state arrives and no load is waiting,
 * as with an update or an empty or failure state, the result is parked in pendingData and
 * onDataChanged is called. The next initial load then returns that data without fetching.
 */
package com.dradatro.android.followers.connections.pagination

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementState
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementStateData
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.connections.viewmodel.UiEvent
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.ui.pagination.PaginationContent
import com.dradatro.android.followers.ui.pagination.PaginationViewHolder

open class ConnectionManagementContent(
    owner: LifecycleOwner,
    private val viewModel: ConnectionManagementViewModel,
    private val onItemClick: (itemPosition: Int, data: SocialUser) -> Unit,
    private val onActionClick: (itemPosition: Int, data: SocialUser) -> Unit,
    private val onDataChanged: () -> Unit
) : PaginationContent() {
    /**
     * Set only while a load waits for its result; the observer invokes it once and then clears it.
     */
    private var initialLoadCallback: ((List<SocialUserStateUi>, Int, String?) -> Unit)? = null
    private var pageLoadCallback: ((List<SocialUserStateUi>, String?) -> Unit)? = null
    /**
     * Data that arrived with no load in progress; the next loadInitialPage returns it instead of
     * fetching, then clears it.
     */
    private var pendingData: ConnectionManagementStateData? = null

    init {
        viewModel.stateLiveData.observe(
            owner,
            Observer { state ->
                when (state) {
                    is ConnectionManagementState.Loaded -> {
                        state.data.apply {
                            initialLoadCallback?.invoke(
                                socialUsers,
                                overallCount,
                                nextUrl
                            )
                            // Clearing stops a later Loaded from delivering again to a load that
                            // has already finished.
                            initialLoadCallback = null
                            pageLoadCallback?.invoke(socialUsers, nextUrl)
                            pageLoadCallback = null
                        }
                    }
                    is ConnectionManagementState.DataUpdated -> {
                        // An update replaces the whole list, so it is parked until loadInitialPage
                        // takes it, and onDataChanged is called.
                        pendingData = state.data
                        onDataChanged()
                    }
                    is ConnectionManagementState.NoSocialUsers,
                    ConnectionManagementState.Error,
                    ConnectionManagementState.NoConnection -> {
                        // Empty, error and offline states end any waiting load with an empty list,
                        // zero count and null cursor, so the waiting callback still gets called.
                        if (initialLoadCallback != null || pageLoadCallback != null) {
                            initialLoadCallback?.invoke(emptyList(), 0, null)
                            initialLoadCallback = null
                            pageLoadCallback?.invoke(emptyList(), null)
                            pageLoadCallback = null
                        } else {
                            // Nobody is waiting for a load result, so keep an empty page for the next initial load
                            pendingData =
                                ConnectionManagementStateData(emptyList(), 0, null)
                            onDataChanged()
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
            onItemClick = onItemClick,
            onActionClick = onActionClick
        )

    /**
     * Example: after a DataUpdated with 20 users, this returns those 20 at once and clears
     * pendingData, and a second call then fetches from the view model.
     */
    override suspend fun loadInitialPage(callback: (List<SocialUserStateUi>, Int, String?) -> Unit) {
        pendingData?.let {
            callback.invoke(it.socialUsers, it.overallCount, it.nextUrl)
            pendingData = null
        } ?: run {
            initialLoadCallback = callback
            viewModel.loadFirstPageSocialUsers()
        }
    }

    override suspend fun loadAfterPage(
        nextCursor: Any,
        callback: (List<SocialUserStateUi>, String?) -> Unit
    ) {
        // The cursor must be the String nextUrl from an earlier result, and the cast throws for
        // any other type.
        pageLoadCallback = callback
        viewModel.loadPageSocialUsers(nextCursor as String)
    }
}
