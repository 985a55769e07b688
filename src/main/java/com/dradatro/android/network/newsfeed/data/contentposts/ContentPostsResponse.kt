/*
 * Collects content posts in a mutable list. getContentPosts returns a copy made with toList, so
 * later additions don't change lists already handed out.
 */
package com.dradatro.android.network.newsfeed.data.contentposts

import com.dradatro.android.network.newsfeed.data.contentposts.model.ContentPostData

data class ContentPostsResponse(
    internal val contentPosts: MutableList<ContentPostData> = mutableListOf()
) {
    fun addContentPost(contentPostData: ContentPostData) =
        contentPosts.add(contentPostData)

    fun getContentPosts(): List<ContentPostData> =
        contentPosts.toList()
}
