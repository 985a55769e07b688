/*
 * Groups a list of content posts so that they count as one feed item.
 */
package com.dradatro.android.socialfeed.model.contentpost

import com.dradatro.android.socialfeed.model.FeedItem

data class ContentPosts(val posts: List<ContentPost>) : FeedItem
