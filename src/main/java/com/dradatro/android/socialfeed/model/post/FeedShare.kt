/*
 * Represents a shared post in the feed with its author, timestamps, optional text, likes, comments
 * and a divider flag. hideDivider returns a copy with showDivider set to false and all other
 * fields kept.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.User
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.Likes

data class FeedShare(
    private val id: String,
    val user: User,
    val createdAt: Long,
    val updatedAt: Long,
    val content: String?,
    val likes: Likes,
    val comments: Comments,
    val showDivider: Boolean,
) : Post(id) {
    override fun getItemId(): String {
        return id
    }

    override fun hideDivider(): Post {
        return copy(showDivider = false)
    }
}
