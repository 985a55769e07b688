/*
 * Holds comments and a separately stored count that defaults to zero.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class CommentsData(
        val comments: List<CommentData>?,
        val commentsCount: Int = 0,
        val links: LinksData?
)
