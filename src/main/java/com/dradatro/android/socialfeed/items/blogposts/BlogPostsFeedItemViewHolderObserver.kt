/*
 * Applies a feed item's UI model to a blog posts holder. On Success it casts the data to
 * BlogPosts, hands the posts to the holder's adapter and refreshes the sliding cards view so the
 * new list is shown. The holder's lateinit binding must be assigned before the first emission
 * arrives.
 */
package com.dradatro.android.socialfeed.items.blogposts

import androidx.lifecycle.Observer
import com.dradatro.android.socialfeed.items.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts

class BlogPostsFeedItemViewHolderObserver(private val holder: BlogPostsFeedItemViewHolder) :
    Observer<FeedItemViewHolderViewModel.FeedItemViewHolderUiModel<*>> {

    override fun onChanged(model: FeedItemViewHolderViewModel.FeedItemViewHolderUiModel<*>) {
        when (model) {
            is FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success<*> -> {
                with(model.data as BlogPosts) {
                    holder.adapter.setItems(this.blogPosts)
                    with(holder.binding) {
                        slidingCardsView.refresh()
                    }
                }
            }
        }
    }
}
