/*
 * Unlikes a run session for the current user by reading the cached like entity from the datastore,
 * finding the user's own like, sending the unlike through that like's URL, then updating and
 * saving the cached likes. If there is no cached entity, no own like or no URL, the call returns
 * without doing anything.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.AddLikeForOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.ApplyRemovedLikeToLikesUseCase
import com.dradatro.android.socialinteractions.usecase.likes.FindLikeOfOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.RemoveLikeOfOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.UnlikeRunSessionByUrlUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Each default helper use case is built on the same dispatcher, and the default
 * unlikeRunSessionByUrlUseCase also receives appendixRepo, so passing a different repo changes the
 * default remote call too.
 */
class UnlikeRunSessionWithDataStoreUseCase(
    val user: SocialInteractionUser,
    val appendixRepo: AppendixRepo = RemoteAppendixRepo(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val dataStore: SocialInteractionsDataStore = SocialInteractionsDataStore,
    val addLikeForOwnUserUseCase: AddLikeForOwnUserUseCase = AddLikeForOwnUserUseCase(dispatcher),
    val findLikeOfOwnUserUseCase: FindLikeOfOwnUserUseCase = FindLikeOfOwnUserUseCase(dispatcher),
    val removeLikeOfOwnUserUseCase: RemoveLikeOfOwnUserUseCase = RemoveLikeOfOwnUserUseCase(dispatcher),
    val unlikeRunSessionByUrlUseCase: UnlikeRunSessionByUrlUseCase = UnlikeRunSessionByUrlUseCase(
        appendixRepo, dispatcher),
    val applyRemovedLikeToLikesUseCase: ApplyRemovedLikeToLikesUseCase = ApplyRemovedLikeToLikesUseCase(dispatcher)
) {

    /**
     * Removes the like activity for the given entityId.
     *
     * @throws SocialInteractionsError if unliking fails; the like is restored in the datastore first.
     */
    suspend fun unlikeRunSession(entityId: String) {
        // get from datastore
        val likes = dataStore.getLikeEntity(SocialInteractionsDataStoreEntityOwner.RunSession(entityId)) ?: return
        // The match is made on user.id, so only the current user's like can be removed.
        val likeOfUser = findLikeOfOwnUserUseCase(likes.likes, user.id) ?: return

        val likeUrl = likeOfUser.link.url ?: return
        // This runs before the try block, so if the remote unlike throws, the error propagates and
        // the cached likes are neither changed nor saved.
        val removed = unlikeRunSessionByUrlUseCase(likeUrl)
        try {
            // remove like
            removeLikeOfOwnUserUseCase(likes.likes, user.id)
            // The value returned by the URL unlike is applied to the cached list.
            applyRemovedLikeToLikesUseCase(likes.likes, removed)
            dataStore.saveEntity(likes)
        } catch (e: SocialInteractionsError) {
            // The like is re-added with the id of the like found earlier, and likes.likes is
            // replaced by the list that addLike returns.
            likes.likes =
                addLikeForOwnUserUseCase.addLike(user, likes.likes, likeOfUser.id) // re-add removed like
            dataStore.saveEntity(likes)
            throw e
        }
    }
}
