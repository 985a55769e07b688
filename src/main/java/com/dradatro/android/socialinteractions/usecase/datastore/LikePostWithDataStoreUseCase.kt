/*
 * Applies a post like optimistically: the own user's like is added to the stored likes and saved,
 * then sent through the create URL of those likes, and the server's created like is merged back
 * and saved again. If sending raises a SocialInteractionsError, the own like is removed, saved,
 * and the error is rethrown. Every step reads and writes the one like entity fetched from the data
 * store, so the stored entity always reflects the latest step.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.AddLikeForOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.ApplyCreatedLikeToLikesUseCase
import com.dradatro.android.socialinteractions.usecase.likes.LikePostByUrlUseCase
import com.dradatro.android.socialinteractions.usecase.likes.RemoveLikeOfOwnUserUseCase
import kotlinx.coroutines.Dispatchers

internal class LikePostWithDataStoreUseCase(
        private val user: SocialInteractionUser,
        appendixRepo: AppendixRepo,
        private val socialInteractionsDataStore: SocialInteractionsDataStore
) {
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val addLikeForOwnUserUseCase = AddLikeForOwnUserUseCase(Dispatchers.IO)
    private val removeLikeOfOwnUserUseCase = RemoveLikeOfOwnUserUseCase(Dispatchers.IO)
    private val likePostByUrlUseCase = LikePostByUrlUseCase(appendixRepo, Dispatchers.IO)
    private val applyCreatedLikeToLikesUseCase = ApplyCreatedLikeToLikesUseCase(Dispatchers.IO)

    /**
     * Likes a post
     *
     * The post like will be locally applied and stored in the data store before it is sent.
     * If sending fails, the local like is removed again and the error is rethrown.
     *
     * @param identifier the identifier of the post
     */
    suspend fun likePost(identifier: PostIdentifier) {
        val entityOwner = entityOwnerRetriever.toEntityOwner(identifier)
        // If no like entity is stored for this owner, nothing changes and no request is made.
        val likeEntity = socialInteractionsDataStore.getLikeEntity(entityOwner) ?: return

        try {
            likeEntity.likes = addLikeForOwnUserUseCase.addLike(user, likeEntity.likes, null)
            // Saved before the request, so the data store already holds the liked state while the
            // call is in flight.
            socialInteractionsDataStore.putLikeEntity(likeEntity)

            // Without a create URL the method returns here and keeps the local like that was just
            // saved.
            val likeUrl = likeEntity.likes.links.createUrl ?: return
            val createdLike = likePostByUrlUseCase.invoke(user.id, likeUrl)

            // The result of this call is not assigned, so the second put stores likeEntity with
            // whatever the call changed inside likeEntity.likes.
            applyCreatedLikeToLikesUseCase.applyCreatedLike(user.id, createdLike, likeEntity.likes)
            socialInteractionsDataStore.putLikeEntity(likeEntity)
        } catch (error: SocialInteractionsError) {
            likeEntity.likes = removeLikeOfOwnUserUseCase(user.id, likeEntity.likes)
            socialInteractionsDataStore.putLikeEntity(likeEntity)
            throw error
        }
    }
}
