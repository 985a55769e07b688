/*
 * Shows a row of blog post cards inside a titled compact view. viewModel is lateinit and must be
 * assigned before setupView runs. setupView binds the views, observes uiState with the given
 * lifecycle owner and attaches the adapter. Each Success state submits the posts and reapplies the
 * layout manager. Binding or clicking a card passes a tracking object to the view model's
 * findPostIndex, and a click then opens the post's destinationUrl.
 */
package com.dradatro.android.socialfeed.feeditems.blogposts

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedBlogPostsBinding
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView

class BlogPostsFeedItemViewHolder(itemView: View) :
    FeedItemViewHolder<BlogPosts, BlogPostsFeedItemViewHolderViewModel>(itemView) {

    /**
     * The callbacks read viewModel only when they run, so they work even though it is assigned
     * after the adapter is built. While blogPosts is null they skip tracking.
     */
    val adapter = BlogPostsAdapter(
        { blogPost ->
            val posts = viewModel.blogPosts
            if (posts != null) {
                viewModel.findPostIndex(
                    blogPost.id,
                    BlogPostViewedTracking(
                        viewModel = viewModel,
                        blogPostId = blogPost.id,
                        posts = posts
                    )
                )
            }
        },
        { blogPost ->
            val posts = viewModel.blogPosts
            if (posts != null) {
                viewModel.findPostIndex(
                    blogPost.id,
                    BlogPostClickedTracking(
                        viewModel = viewModel,
                        blogPostId = blogPost.id,
                        posts = posts
                    )
                )
            }
            // Navigation happens even when tracking was skipped. The cast needs the holder's view
            // to have an Activity as its context, or it throws ClassCastException.
            RtDeepLinking.openLinkWithPush(
                this@BlogPostsFeedItemViewHolder.itemView.context as Activity,
                blogPost.destinationUrl
            )
        }
    )

    lateinit var binding: ListItemSocialFeedBlogPostsBinding

    override lateinit var viewModel: BlogPostsFeedItemViewHolderViewModel

    fun setupView(view: LifecycleOwner) {
        val compactView = itemView as RtCompactView
        val blogPostsList: RtSlidingCardsView? = ViewBindings.findChildViewById(itemView, R.id.blogPostsList)
        if (blogPostsList == null) {
            val resourceName = itemView.resources.getResourceName(R.id.blogPostsList)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ListItemSocialFeedBlogPostsBinding(compactView, compactView, blogPostsList)

        // Observation is tied to the lifecycle owner, so updates stop once that owner is
        // destroyed. Calling setupView again registers another observer.
        viewModel.uiState.observe(
            view,
            Observer { uiState ->
                if (uiState is FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success) {
                    adapter.submitItems(uiState.data.posts)
                    binding.blogPostsList.applyLayoutManager(null)
                }
            }
        )

        binding.compactView.setTitle(itemView.context.resources.getString(R.string.social_feed_blog_title))
        binding.blogPostsList.bindAdapter(adapter, null)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
