package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.AddLikeToCommentForOwnUserUserCase
import com.dradatro.android.socialinteractions.usecase.likes.LikeCommentByUrlUseCase
import com.dradatro.android.socialinteractions.util.findFirstWithIndex
import kotlinx.coroutines.Dispatchers

/**
 * Likes a comment for the given user through the comment's likes URL, then writes the result back
 * into the cached comment entity.
 */
class LikeCommentByUrlWithDataStoreUseCase(
    private val currentLoggedInUser: SocialInteractionUser,
    repo: AppendixRepo
) {

    private val dataStore = SocialInteractionsDataStore
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val likeCommentByUrlUseCase = LikeCommentByUrlUseCase(repo, dispatcher = Dispatchers.IO)
    private val addLikeToCommentForOwnUserUseCase = AddLikeToCommentForOwnUserUserCase(Dispatchers.IO)

    /**
     * Adds a like to a specific comment.
     *
     * Retrieves the comment entity from the DataStore, modifies it by adding a like,
     * and then saves it back to the DataStore.
     */
    suspend fun addLikeToCommentByUrl(postIdentifier: PostIdentifier, commentId: String) {

        // Retrieve the comment entity to update
        val commentEntity = entityOwnerRetriever.toEntityOwner(postIdentifier).let {
            // A comment qualifies only if its id matches, the current user has not liked it yet,
            // and it has a likes URL; otherwise no request is sent and nothing is stored.
            dataStore.getOrCreateCommentEntity(it)
        }

        // Find the index of the specific comment to like and update
        val (index, comment) = commentEntity.comments.comments.findFirstWithIndex { comment ->
            comment.id == commentId && !comment.likes.isLikedByCurrentUser && comment.likes.links.createUrl != null
        }

        // If a comment is found
        if (index >= 0 && comment != null) {
            // Add a like to the comment
            val likeCommentResult = likeCommentByUrlUseCase.invoke(currentLoggedInUser.id, comment.likes.links.createUrl!!)
            // A missing delete URL is stored as an empty string.
            val newDeleteUrl = likeCommentResult.deleteUrl.orEmpty()

            // Reached only after the like request returns; if it throws, the cached entity is not
            // written.
            comment.likes = addLikeToCommentForOwnUserUseCase.addLikeToComment(comment.likes, newDeleteUrl)

            // Update the comment items
            commentEntity.comments.comments[index] = comment

            // Save the updated comment entity back into the DataStore
            dataStore.putCommentEntity(commentEntity)
        }
    }

}
