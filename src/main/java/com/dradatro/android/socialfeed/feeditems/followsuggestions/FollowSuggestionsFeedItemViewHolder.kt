/*
 * Holds a follow-suggestions feed item row: it keeps the given RefreshableView, a nullable
 * FollowSuggestions slot that starts as null, and its own FeedItemViewHolderViewModel typed to
 * FollowSuggestions, created once per holder.
 */
package com.dradatro.android.socialfeed.feeditems.followsuggestions

import android.view.View
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.base.RefreshableView
import com.dradatro.android.socialfeed.model.followsuggestions.FollowSuggestions

class FollowSuggestionsFeedItemViewHolder(
    val refreshableView: RefreshableView,
    view: View
) : FeedItemViewHolder<FollowSuggestions, FeedItemViewHolderViewModel<FollowSuggestions>>(view) {

    var followSuggestions: FollowSuggestions? = null

    override val viewModel: FeedItemViewHolderViewModel<FollowSuggestions> =
        FeedItemViewHolderViewModel<FollowSuggestions>()
}
