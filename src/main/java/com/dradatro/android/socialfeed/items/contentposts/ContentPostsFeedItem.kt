/*
 * Feed entry that shows blog posts in a sliding list. bind observes the view model's UI states and
 * hands the blog posts from each Success to the adapter. It then sets the section title and
 * attaches the adapter. The adapter's bind and click hooks are callbacks that hold this item, so
 * they read viewModel and view from it only when fired.
 */
package com.dradatro.android.socialfeed.items.contentposts

import androidx.lifecycle.Observer
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.items.base.SocialFeedItem
import com.dradatro.android.socialfeed.items.base.SocialFeedItemViewModel
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.socialfeed.model.contentpost.ContentPosts
import com.dradatro.android.socialfeed.presentation.view.SocialFeedItemViewHolder
import kotlinx.android.synthetic.main.list_item_social_feed_content_posts.view.*

class ContentPostsFeedItem(key: String) : SocialFeedItem<ContentPosts, ContentPostsFeedItemViewModel>(
    key = key,
    layoutId = R.layout.list_item_social_feed_content_posts
) {
    // Must be assigned before bind runs, or accessing it throws.
    override lateinit var viewModel: ContentPostsFeedItemViewModel
    private val adapter = ContentPostsAdapter(
        ContentPostsFeedItemCallback(0, this),
        ContentPostsFeedItemCallback(1, this)
    )

    override fun bind(holder: SocialFeedItemViewHolder) {
        // Sets lifecycleOwner and view, which the steps below use.
        super.bind(holder)
        viewModel.uiModels.observe(
            lifecycleOwner,
            Observer { model ->
                if (model is SocialFeedItemViewModel.SocialFeedItemUiModel.Success<*>) {
                    val modelPosts = model.data as ContentPosts
                    // Non-blog posts are dropped, so the list shows only blog posts.
                    adapter.setItems(modelPosts.posts.filterIsInstance<ContentPost.BlogContentPost>())
                }
            }
        )
        with(view) {
            contentPostsContainer.setTitle(resources.getString(R.string.social_feed_dradatro_blog))
            contentPostsList.setupAdapter(adapter)
        }
    }
}
