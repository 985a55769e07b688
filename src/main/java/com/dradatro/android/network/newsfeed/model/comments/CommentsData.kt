package com.dradatro.android.network.newsfeed.model.comments

/**
 * The comments of a post: the comments listed, the server's total (it may exceed the list) and the link
 * that creates a comment.
 */
data class CommentsData(
    val comments: List<CommentData>,
    val count: Int,
    val createUrl: String?
)
