/*
 * Keeps the state of a blog posts feed item: the tracker used by the tracking callbacks, the
 * loaded posts and a selected id, and a lookup from a post id to its position.
 */
package com.dradatro.android.socialfeed.feeditems.blogposts

import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker

class BlogPostsFeedItemViewHolderViewModel(
    val tracker: SocialFeedTracker,
) : FeedItemViewHolderViewModel<BlogPosts>() {
    var selectedBlogPostId: String? = null
    val dataStore = SocialFeedDataStore
    var blogPosts: BlogPosts? = null

    /**
     * Calls onFound only on a match; with no posts loaded or an unknown id, where indexOfFirst
     * gives -1, nothing happens.
     */
    fun findPostIndex(postId: String, onFound: (Int) -> Unit) {
        blogPosts?.posts
            ?.indexOfFirst { it.id == postId }
            ?.takeIf { it >= 0 }
            ?.let(onFound)
    }
}
