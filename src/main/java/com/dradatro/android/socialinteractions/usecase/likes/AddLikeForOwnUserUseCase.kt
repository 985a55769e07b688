package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.model.likes.Likes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A use case to create the [Like] of the current user (given the [SocialInteractionUser]
 * data of the current user) and place it at the start of the Likes list in [Likes]
 *
 */
class AddLikeForOwnUserUseCase(
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun addLike(
        ownUser: SocialInteractionUser,
        likes: Likes,
        likeIdOfCreatedEntry: String?
    ): Likes = withContext(dispatcher) {
        // The first Links argument stays null here. ApplyCreatedLikeToLikesUseCase later puts the
        // server's delete url in that position.
        val likeLinks = Like.Links(null)
        // create a new [Like] entry
        val newLike = Like(likeIdOfCreatedEntry, ownUser, likeLinks)
        // place it in the likes collection
        likes.apply {
            // This mutates the passed Likes in place and returns the same instance. It does not
            // check isLikedByCurrentUser, so a second call counts again and adds a duplicate
            // entry.
            count++
            isLikedByCurrentUser = true
            this.likes.add(0, newLike)
        }
    }

}
