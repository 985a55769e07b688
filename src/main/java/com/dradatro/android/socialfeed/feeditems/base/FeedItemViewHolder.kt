/*
 * Base for feed row holders. It pairs a RecyclerView holder with a feed item type T and a view
 * model that publishes that item's state.
 */
package com.dradatro.android.socialfeed.feeditems.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialfeed.model.FeedItem

abstract class FeedItemViewHolder<T : FeedItem, VM : FeedItemViewHolderViewModel<T>>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val viewModel: VM
}
