/*
 * Reports that a blog post card was shown: an instance is invoked with the card's zero-based
 * position and sends a VIEW event for a content card through the view model's tracker.
 */
package com.dradatro.android.socialfeed.feeditems.blogposts

import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants

internal class BlogPostViewedTracking(
    private val viewModel: BlogPostsFeedItemViewHolderViewModel,
    private val blogPostId: String,
    private val posts: BlogPosts,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // The pairs become the event's parameter map, so an index of 0 is sent as "1", with the
        // total taken from the current posts list.
        val params = listOf(
            SocialFeedTrackerConstants.Parameter.UI_CONTAINER to "blog",
            SocialFeedTrackerConstants.Parameter.UI_SOURCE to "social_feed",
            SocialFeedTrackerConstants.Parameter.UI_POST_INDEX to "${index + 1}",
            SocialFeedTrackerConstants.Parameter.UI_NUMBER_OF_POSTS to "${posts.posts.size}",
            SocialFeedTrackerConstants.Parameter.UI_BLOG_ID to blogPostId,
        )
        viewModel.tracker.trackInteraction(
            interaction = SocialFeedTrackerConstants.Interaction.VIEW,
            element = SocialFeedTrackerConstants.Element.CONTENT_CARD,
            parameters = params.toMap()
        )
    }
}
