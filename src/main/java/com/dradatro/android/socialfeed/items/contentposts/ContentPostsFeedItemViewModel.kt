/*
 * View model for the blog-post entry, holding the posts and the tracker that the callbacks use.
 */
package com.dradatro.android.socialfeed.items.contentposts

import com.dradatro.android.socialfeed.items.base.SocialFeedItemViewModel
import com.dradatro.android.socialfeed.model.contentpost.ContentPosts
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker

class ContentPostsFeedItemViewModel(
    override val model: ContentPosts,
    val tracker: SocialFeedTracker
) : SocialFeedItemViewModel<ContentPosts>(model) {

    fun withPostIndex(postId: String, function: (Int) -> Unit) {
        with(model) {
            // The first match wins for duplicate ids. A missing id gives -1, so function is
            // skipped and nothing is tracked.
            val postIndex = posts.indexOfFirst { it.id == postId }
            if (postIndex >= 0) {
                function(postIndex)
            }
        }
    }
}
