package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.likes.CreatedLike
import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.model.likes.Likes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A use case to update the [Likes] with a like that was actually created with the server. It
 * will remove any already created like of the current user from the list within the [Likes]
 * entity and replace it with a [Like] entity that was created by the server
 *
 */
class ApplyCreatedLikeToLikesUseCase(
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * This splits the list by user id. If the list has no entries from ownUserId, it stays
     * unchanged. Otherwise every own entry is dropped and one server-backed like goes first.
     * Example: [A, own1, B, own2] becomes [created(own2's user), A, B].
     */
    suspend fun applyCreatedLike(ownUserId: Long, like: CreatedLike, likes: Likes): Likes =
        withContext(dispatcher) {
            val otherUserLikes = mutableListOf<Like>()
            val ownUserLikes = mutableListOf<Like>()

            likes.likes.forEach {
                if (it.socialInteractionUser.id != ownUserId) {
                    otherUserLikes.add(it)
                } else {
                    ownUserLikes.add(it)
                }
            }

            val resultLikes = otherUserLikes.toMutableList()
            if (otherUserLikes.size == likes.likes.size) {
                // nothing to do here
            } else {
                // This cannot throw, because a size mismatch means at least one own entry exists.
                // The last one supplies the user data.
                val lastLike = ownUserLikes.last()
                val likeLinks = Like.Links(like.deleteUrl)
                resultLikes.add(0, Like(like.id, lastLike.socialInteractionUser, likeLinks))

                // update the likes collection with the new list
                likes.likes = resultLikes
            }
            likes
        }
}
