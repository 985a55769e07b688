/*
 * A condition that holds only when at least one blog-post entry has a non-empty posts list.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object BlogPostsHaveContent : (SocialFeedDataStore) -> Boolean {
    override fun invoke(store: SocialFeedDataStore) : Boolean {
        // Every entry must be a BlogPosts, or the cast throws; an empty list gives false.
        val blogPosts = SocialFeedDataStore.blogPosts.get()
            .map { it as BlogPosts }
        return blogPosts.any { it.posts.isNotEmpty() }
    }

}
