/*
 * Defines the cached social data kept per owner: a sealed base that exposes the owner, with one
 * variant holding likes and one holding comments. Both variants pass their owner to the base,
 * which the store uses for lookups and update filtering.
 */
package com.dradatro.android.socialinteractions.datastore

import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.Likes

sealed class DataStoreEntity(open val owner: SocialInteractionsDataStoreEntityOwner) {

    data class LikeDataStoreEntity(
        val socialInteractionsDataStoreEntityOwner: SocialInteractionsDataStoreEntityOwner,
        var likes: Likes
    ) : DataStoreEntity(socialInteractionsDataStoreEntityOwner)

    data class CommentDataStoreEntity(
        val socialInteractionsDataStoreEntityOwner: SocialInteractionsDataStoreEntityOwner,
        val comments: Comments
    ) : DataStoreEntity(socialInteractionsDataStoreEntityOwner) {

        /**
         * Returns the likes of the first comment whose id equals commentId, or null when no
         * comment matches or the list is empty.
         */
        fun getCommentLikes(commentId: String): Comment.Likes? {
            return this.comments.comments.firstOrNull {
                it.id == commentId
            }?.likes
        }

    }
}
