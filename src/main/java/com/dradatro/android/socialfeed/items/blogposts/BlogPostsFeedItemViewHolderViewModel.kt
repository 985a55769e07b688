package com.dradatro.android.socialfeed.items.blogposts

import com.dradatro.android.socialfeed.items.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker

class BlogPostsFeedItemViewHolderViewModel(val blogPosts: BlogPosts, val tracker: SocialFeedTracker) : FeedItemViewHolderViewModel<BlogPosts>() {
    // Calls onPostFound with the position of the post with the given id, if there is one
    fun onPostIndexFound(blogPostId: String, onPostFound: (Int) -> Unit) {
        val index = blogPosts.posts.indexOfFirst { it.id == blogPostId }
        // indexOfFirst returns -1 when no post has this id, so the callback is skipped instead of
        // getting an invalid position.
        if (index >= 0) {
            onPostFound(index)
        }
    }
}
