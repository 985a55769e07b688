/*
 * Removes the current user's like from a post, optimistically: the stored like entity for the post
 * is loaded, the own like is dropped locally, the server is asked to delete it, and the server's
 * result is merged and saved. If that sequence throws a SocialInteractionsError, the own like is
 * added back, saved, and the error rethrown.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.AddLikeForOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.ApplyRemovedLikeToLikesUseCase
import com.dradatro.android.socialinteractions.usecase.likes.FindLikeOfOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.RemoveLikeOfOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.UnlikePostByUrlUseCase
import kotlinx.coroutines.Dispatchers

internal class UnlikePostWithDataStoreUseCase(
    private val user: SocialInteractionUser,
    appendixRepo: AppendixRepo,
    private val socialInteractionsDataStore: SocialInteractionsDataStore,
) {
    private val entityOwnerRetriever = EntityOwnerRetriever()
    /**
     * The inner use cases below are built here on Dispatchers.IO and cannot be injected through
     * the constructor.
     */
    private val addLikeForOwnUserUseCase = AddLikeForOwnUserUseCase(Dispatchers.IO)
    private val findLikeOfOwnUserUseCase = FindLikeOfOwnUserUseCase(Dispatchers.IO)
    private val removeLikeOfOwnUserUseCase = RemoveLikeOfOwnUserUseCase(Dispatchers.IO)
    private val unlikePostByUrlUseCase = UnlikePostByUrlUseCase(appendixRepo, Dispatchers.IO)
    private val applyRemovedLikeToLikesUseCase = ApplyRemovedLikeToLikesUseCase(Dispatchers.IO)

    suspend fun unlikePost(postIdentifier: PostIdentifier) {
        val ownerReference = entityOwnerRetriever.toEntityOwner(postIdentifier)
        // With no stored like entity or no like by this user id, nothing happens and no error is
        // raised.
        val likeEntity = socialInteractionsDataStore.getLikeEntity(ownerReference) ?: return
        val myLike = findLikeOfOwnUserUseCase.findLikeOfOwnUser(user.id, likeEntity.likes) ?: return

        try {
            // Without a deleteUrl there is nothing to delete remotely; returning here skips both
            // the local update and the restore.
            val postUrl = myLike.links.deleteUrl ?: return
            // The own like is removed before the request, so a failed unlike restores it below.
            removeLikeOfOwnUserUseCase(user.id, likeEntity.likes)
            // Only a SocialInteractionsError triggers the restore below; other exception types
            // propagate without it.
            val removedLike = unlikePostByUrlUseCase.invoke(postUrl)

            // The removed like returned by the server is applied to the same likes.
            applyRemovedLikeToLikesUseCase.applyRemovedLike(likeEntity.likes, removedLike)
            socialInteractionsDataStore.putLikeEntity(likeEntity)
        } catch (socialInteractionsError: SocialInteractionsError) {
            // Restore the own like locally before rethrowing
            likeEntity.likes =
                addLikeForOwnUserUseCase.addLike(user, likeEntity.likes, myLike.id)
            socialInteractionsDataStore.putLikeEntity(likeEntity)
            // Rethrowing lets the caller still see the failure after the restore is saved.
            throw socialInteractionsError
        }
    }
}
