/*
 * Undoes the current user's like on a comment's Likes object in place, on the dispatcher and
 * without a repository call, and returns that same object.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.comments.Comment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoveLikeOfCommentOfOwnUserUseCase(
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(
        likes: Comment.Likes,
        url: String,
    ) = withContext(dispatcher) {
        // If the comment is not liked, the object comes back unchanged, so a repeated call never
        // lowers the count twice.
        if (!likes.isLikedByCurrentUser) return@withContext likes

        likes.count--
        likes.isLikedByCurrentUser = false
        // The given URL becomes the link for liking again, and no delete link remains.
        likes.links.createUrl = url
        likes.links.deleteUrl = null

        return@withContext likes
    }
}
