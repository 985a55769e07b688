/*
 * Reports that a blog post card was viewed. It sends the same parameters as OnBlogPostClicked but
 * with the VIEW interaction, and takes the post's zero-based position as its one argument.
 */
package com.dradatro.android.socialfeed.items.blogposts

import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants

class OnBlogPostViewed(private val viewModel: BlogPostsFeedItemViewHolderViewModel, private val blogPostId: String) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.run {
            // A position of 2 in a list of 4 posts is sent as post index "3" with number of posts
            // "4". The blogPostId goes through unchanged.
            tracker.track(
                SocialFeedTrackerConstants.Interaction.VIEW,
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
