/*
 * Handles pull-to-refresh on the comments screen: shows the spinner, gives the activity's scroll
 * observer an action that jumps to the last comment, then asks the view model to reload.
 */
package com.dradatro.android.socialfeed.features.comments.view

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradatro.android.socialfeed.databinding.ActivityCommentsBinding

internal class CommentsRefreshListener(
        private val binding: ActivityCommentsBinding,
        private val activity: CommentsActivity,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        binding.swipeRefreshLayout.isRefreshing = true
        // Scrolls to the newest comment once refreshing has finished; returns whether it scrolled.
        activity.scrollObserver.scrollAction = {
            if (binding.swipeRefreshLayout.isRefreshing) {
                false
            } else {
                val recyclerView: RecyclerView = activity.binding.recyclerView
                recyclerView.post {
                    // Targets the last index, e.g. 5 items scroll to position 4; a null adapter
                    // gives 0.
                    recyclerView.scrollToPosition((recyclerView.adapter?.itemCount ?: 1) - 1)
                }
                true
            }
        }
        // Called last so the scroll action is installed before the reload starts.
        activity.viewModel.onRefresh()
    }
}
