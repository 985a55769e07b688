package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.comments.Comment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The use case to apply the creation result of a like related to a comment to the current user's
 * entity
 *
 */
internal class AddLikeToCommentForOwnUserUserCase(
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * This mutates the passed Likes in place. The count rises unconditionally, so call it only
     * once per created like.
     */
    suspend fun addLikeToComment(likes: Comment.Likes, deleteUrl: String): Comment.Likes =
        withContext(dispatcher) {
            // update the likes data of the comment object
            likes.apply {
                count++
                isLikedByCurrentUser = true
                // The create url is cleared and the delete url is set, so the comment's links now
                // offer only removal.
                links.createUrl = null
                links.deleteUrl = deleteUrl
            }
        }

}
