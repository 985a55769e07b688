/*
 * Reports a click on a blog post card to the tracker. The post list size comes from the view
 * model. As a (Int) -> Unit it fits the onPostFound callback of onPostIndexFound, which supplies
 * the post's zero-based position.
 */
package com.dradatro.android.socialfeed.items.blogposts

import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants

class OnBlogPostClicked(val viewModel: BlogPostsFeedItemViewHolderViewModel, val blogPostId: String) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.run {
            // The position is sent one-based: the first of 5 posts goes out as index "1" and
            // number of posts "5".
            tracker.track(
                SocialFeedTrackerConstants.Interaction.CLICK,
                SocialFeedTrackerConstants.Element.CONTENT_CARD,
                SocialFeedTrackerConstants.Type.SOCIAL_FEED,
                setOf(
                    SocialFeedTrackerConstants.Parameter.UI_CONTAINER to "blog",
                    SocialFeedTrackerConstants.Parameter.UI_SOURCE to "social_feed",
                    SocialFeedTrackerConstants.Parameter.UI_POST_INDEX to (index + 1).toString(),
                    SocialFeedTrackerConstants.Parameter.UI_NUMBER_OF_POSTS to blogPosts.posts.size.toString(),
                    SocialFeedTrackerConstants.Parameter.BLOG_ID to blogPostId
                )
            )
        }
    }
}
