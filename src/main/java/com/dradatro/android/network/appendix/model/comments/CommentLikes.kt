/*
 * Like summary for a comment: total count, own-user flag, loaded likes and links.
 */
package com.dradatro.android.network.appendix.model.comments

import com.dradatro.android.network.appendix.model.Like

data class CommentLikes(val count: Int, val isLikedByOwnUser: Boolean, val likes: List<Like>, val links: CommentLikesLinks)
