/*
 * Collects posts through addPost alongside the pagination links. posts returns a copy, so later
 * additions do not change lists already handed out.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed

import com.dradatro.android.network.newsfeed.model.PostData

data class SocialFeedResponse(val links: Links = Links()) {
    private val postList = mutableListOf<PostData>()
    val posts: List<PostData>
        get() = postList.toList()

    fun addPost(postData: PostData) = postList.add(postData)

    data class Links(
            val nextUrl: String? = null
    )
}
