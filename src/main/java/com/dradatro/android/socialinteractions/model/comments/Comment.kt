/*
 * Models one comment: its author, text, creation time, its own like state, optional delete link
 * and a loading flag, plus a check of whether the current user wrote it.
 */
package com.dradatro.android.socialinteractions.model.comments

import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.user2.UserRepo

data class Comment(
    val id: String,
    val socialInteractionUser: SocialInteractionUser,
    val message: String,
    val createdAt: Long,
    var likes: Likes,
    val links: Links,
    var isLoading: Boolean = false,
) {

    /**
     * The fields are mutable, so the like list, count and current-user flag can change in place
     * without copying the comment.
     */
    data class Likes(
        var likes: MutableList<Like>,
        var count: Int,
        var isLikedByCurrentUser: Boolean,
        val links: Links,
    ) {

        data class Links(
            var createUrl: String? = null,
            var nextUrl: String? = null,
            var deleteUrl: String? = null,
        )
    }

    data class Links(
        val deleteUrl: String? = null,
    )

    // Compares guids when both are known, otherwise falls back to the numeric user id.
    fun isOwnedBy(userRepo: UserRepo): Boolean {
        val ownerGuid = userRepo.guid.invoke()
        val commentGuid = socialInteractionUser.guid

        /**
         * An empty guid on either side skips this branch, so matching falls to the numeric id
         * instead.
         */
        if (ownerGuid.isNotEmpty() && commentGuid.isNotEmpty()) {
            return ownerGuid == commentGuid
        }

        return userRepo.userId.invoke().toLong() == socialInteractionUser.id
    }
}
