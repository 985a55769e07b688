/*
 * Holds a loading placeholder row typed to the base FeedItem, with no state of its own beyond a
 * generic view model created per holder.
 */
package com.dradatro.android.socialfeed.feeditems.loading

import android.view.View
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.FeedItem

class LoadingFeedItemViewHolder(
    itemView: View
) : FeedItemViewHolder<FeedItem, FeedItemViewHolderViewModel<FeedItem>>(itemView) {
    override val viewModel = FeedItemViewHolderViewModel<FeedItem>()
}
