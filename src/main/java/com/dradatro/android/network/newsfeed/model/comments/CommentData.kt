package com.dradatro.android.network.newsfeed.model.comments

import com.dradatro.android.network.newsfeed.model.UserData
import com.dradatro.android.network.newsfeed.model.likes.LikesData

/**
 * One comment: its author, text and time, its own likes and the link that deletes it.
 */
data class CommentData(
    val id: String,
    val user: UserData,
    val message: String,
    val createdAt: Long,
    val likes: LikesData,
    val deleteUrl: String?
)
