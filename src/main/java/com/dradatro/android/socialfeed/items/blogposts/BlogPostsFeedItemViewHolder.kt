/*
 * Hosts a row of blog post cards in the feed and wires the adapter's callbacks to the view model.
 * Viewing a card records its id. Clicking a card records its id and opens the post in a custom
 * tab, titled with the blog string.
 */
package com.dradatro.android.socialfeed.items.blogposts

import android.net.Uri
import android.view.View
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedBlogPostsBinding
import com.dradatro.android.socialfeed.items.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper

class BlogPostsFeedItemViewHolder(itemView: View) :
    FeedItemViewHolder<BlogPosts, BlogPostsFeedItemViewHolderViewModel>(itemView) {

    lateinit var binding: ListItemSocialFeedBlogPostsBinding
    override lateinit var viewModel: BlogPostsFeedItemViewHolderViewModel

    /**
     * The callbacks read the lateinit viewModel, so it must be assigned before any card binds.
     * appendQueryParameter keeps any existing query and adds in_app=true after it.
     */
    val adapter = BlogPostsAdapter(
        onViewed = { blogPost ->
            viewModel.onBlogPostViewed(blogPost.id)
        },
        onClicked = { blogPost ->
            viewModel.onBlogPostClicked(blogPost.id)
            val url = Uri.parse(blogPost.url)
                .buildUpon()
                .appendQueryParameter("in_app", "true")
                .build()
                .toString()

            CustomTabsActivityHelper.openCustomTab(itemView.context, url = url, toolbarTitle = itemView.context.getString(R.string.social_feed_blog))
        }
    )


}
