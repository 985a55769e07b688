/*
 * Feeds followers pages into a pagination list by bridging callback-based load requests to
 * FollowersViewModel's LiveData state. initialLoad and loadAfter store their callback in a field
 * and then ask the view model to load. The observer registered at construction hands each Loaded
 * state to whichever callbacks are stored and then clears them, so each stored callback runs at
 * most once.
 */
package com.dradatro.android.followers.connections.pagination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradatro.android.followers.R
import com.dradatro.android.followers.connections.viewmodel.FollowersState
import com.dradatro.android.followers.connections.viewmodel.FollowersViewModel
import com.dradatro.android.followers.connections.viewmodel.UiEvent
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.ui.pagination.PaginationContent
import com.dradatro.android.followers.ui.pagination.PaginationViewHolder

class FollowersPaginationContent(owner: LifecycleOwner, private val viewModel: FollowersViewModel) : PaginationContent {

    init {
        viewModel.stateLiveData.observe(owner, object : Observer<FollowersState> {
            override fun onChanged(state: FollowersState?) {
                // States other than Loaded leave the stored callbacks waiting.
                if (state is FollowersState.Loaded) {
                    initialLoadCallback?.invoke(
                        state.data.followers,
                        state.data.overallFollowersCount,
                        state.data.nextUrl
                    )
                    initialLoadCallback = null

                    loadAfterCallback?.invoke(
                        state.data.followers,
                        state.data.nextUrl
                    )
                    loadAfterCallback = null
                }
            }
        })
    }

    override fun createViewHolder(content: ViewGroup): PaginationViewHolder = FollowersViewHolder(
        LayoutInflater.from(content.context).inflate(R.layout.list_item_follower, content, false)
    ) { user ->
        user.connection?.also {
            viewModel.sendEvent(UiEvent.OpenProfile(it.userId, "connection_management"))
        }
    }

    private var initialLoadCallback: ((List<SocialUser>, Int, String?) -> Unit)? = null

    override fun initialLoad(callback: (List<SocialUser>, Int, Any?) -> Unit) {
        // The callback is stored before the load starts, so the Loaded state that the load
        // produces finds it.
        initialLoadCallback = callback
        viewModel.loadFirstPageSocialUsers()
    }

    private var loadAfterCallback: ((List<SocialUser>, String?) -> Unit)? = null

    override fun loadAfter(key: Any?, callback: (List<SocialUser>, Any?) -> Unit) {
        loadAfterCallback = callback
        // The key must be a non-null String, as handed back from a page's nextUrl, or the cast
        // throws.
        viewModel.loadInboundSocialUsers(key as String)
    }
}
