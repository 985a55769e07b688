/*
 * Removes one user's likes from a Likes object in place on the dispatcher and returns that same
 * instance.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.model.likes.Likes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoveLikeOfOwnUserUseCase(
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(
        userId: Long,
        likes: Likes,
    ) = withContext(dispatcher) {
        val likesCount = likes.count

        val okLikes = mutableListOf<Like>()
        val badLikes = mutableListOf<Like>()

        likes.likes.forEach {
            if (it.socialInteractionUser.id != userId) {
                okLikes += it
            } else {
                badLikes += it
            }
        }

        // The object comes back unchanged only when the number of kept likes equals count, for
        // example a count of 3 with three likes, none of them by userId.
        if (okLikes.size == likesCount) return@withContext likes

        // The kept likes replace the list, count drops by one and the current-user flag is
        // cleared.
        likes.likes = okLikes.toMutableList()
        likes.count--
        likes.isLikedByCurrentUser = false

        return@withContext likes
    }
}
