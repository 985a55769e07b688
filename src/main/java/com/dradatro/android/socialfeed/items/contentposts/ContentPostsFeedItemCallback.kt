/*
 * One callback type whose behaviour depends on index; it reads the owning feed item's view model
 * and view only when invoked. Both branches find the post's position by id through withPostIndex,
 * so a post missing from the model sends no event. The reported position is 1-based, and the post
 * count covers every post in the model, not only the blog posts shown.
 */
package com.dradatro.android.socialfeed.items.contentposts

import android.net.Uri
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper

/**
 * Index 0 tracks a bound (viewed) post, index 1 tracks a clicked post and opens its link.
 */
internal class ContentPostsFeedItemCallback(
    private val index: Int,
    private val owner: Any
) : (Any?) -> Unit {
    override fun invoke(contentCard: Any?) {
        when (index) {
            0 -> {
                contentCard as ContentPost
                // owner must be a ContentPostsFeedItem whose viewModel is set, or the cast or the
                // access throws.
                val viewModel = (owner as ContentPostsFeedItem).viewModel
                val postId = contentCard.id
                viewModel.withPostIndex(postId) { index ->
                    viewModel.tracker.trackEvent(
                        "view.content_card",
                        "social_feed",
                        mapOf(
                            "ui_container" to "blog",
                            "ui_source" to "social_feed",
                            "ui_post_index" to (index + 1).toString(),
                            "ui_number_of_posts" to viewModel.model.posts.size.toString(),
                            "blog_id" to postId
                        )
                    )
                }
            }
            1 -> {
                contentCard as ContentPost
                val item = owner as ContentPostsFeedItem
                // A post without a link does nothing at all, not even tracking.
                contentCard.link?.let { postLink ->
                    val viewModel = item.viewModel
                    val postId = contentCard.id
                    viewModel.withPostIndex(postId) { index ->
                        viewModel.tracker.trackEvent(
                            "click.content_card",
                            "social_feed",
                            mapOf(
                                "ui_container" to "blog",
                                "ui_source" to "social_feed",
                                "ui_post_index" to (index + 1).toString(),
                                "ui_number_of_posts" to viewModel.model.posts.size.toString(),
                                "blog_id" to postId
                            )
                        )
                    }
                    // Appends in_app=true to the link, keeping any existing query parameters; for
                    // example, a link with no query gains ?in_app=true.
                    val trackedBlogPost = Uri.parse(postLink)
                        .buildUpon()
                        .appendQueryParameter("in_app", "true")
                        .build()
                        .toString()
                    // Uses the item's view context, so the item must already be bound.
                    CustomTabsActivityHelper.openUrl(
                        context = item.view.context,
                        url = trackedBlogPost,
                        title = item.view.context.getString(R.string.social_feed_blog)
                    )
                }
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
