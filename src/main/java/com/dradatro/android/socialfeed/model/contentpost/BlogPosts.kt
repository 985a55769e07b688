/*
 * Feed item that groups blog posts under one id, which is also returned as its item id.
 */
package com.dradatro.android.socialfeed.model.contentpost

import com.dradatro.android.socialfeed.model.FeedItem

data class BlogPosts(val id: String, val posts: List<ContentPost.BlogPost>) : FeedItem(id) {

    override fun getItemId(): String = id
}
