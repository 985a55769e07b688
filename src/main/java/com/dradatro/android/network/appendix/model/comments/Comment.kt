/*
 * One comment with its author, creation time, message text, like summary and links.
 */
package com.dradatro.android.network.appendix.model.comments

import com.dradatro.android.network.appendix.model.AppendixUser

data class Comment(val id: String, val user: AppendixUser, val createdAt: Long, val message: String, val likes: CommentLikes, val links: CommentLinks)
