package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.AddLikeForOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.ApplyCreatedLikeToLikesUseCase
import com.dradatro.android.socialinteractions.usecase.likes.LikeRunSessionByUrlUseCase
import com.dradatro.android.socialinteractions.usecase.likes.RemoveLikeOfOwnUserUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Marks a Run session as liked from the current user and saves the updated information in the data store.
 * This use case takes all requested use cases and the data store as parameter and dispatch the calls to the given [dispatcher].
 * It throws [SocialInteractionsError] if it fails to add the like.
 */
public class LikeRunSessionWithDataStoreUseCase(
    private val user: SocialInteractionUser,
    private val appendixRepo: AppendixRepo = RemoteAppendixRepo(),
    private val dataStore: SocialInteractionsDataStore = SocialInteractionsDataStore,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val addLikeForOwnUserUseCase: AddLikeForOwnUserUseCase = AddLikeForOwnUserUseCase(dispatcher),
    private val removeLikeOfOwnUserUseCase: RemoveLikeOfOwnUserUseCase = RemoveLikeOfOwnUserUseCase(dispatcher),
    private val likeRunSessionByUrlUseCase: LikeRunSessionByUrlUseCase = LikeRunSessionByUrlUseCase(appendixRepo, dispatcher),
    private val applyCreatedLikeToLikesUseCase: ApplyCreatedLikeToLikesUseCase = ApplyCreatedLikeToLikesUseCase(dispatcher),
) {

    /**
     * The like is added and saved locally first, then uploaded. Only a SocialInteractionsError
     * rolls it back; other exceptions leave the local like in place.
     */
    public suspend fun likeRunSession(runSessionId: String) {
        // If no likes are stored for this session yet, nothing is changed and no request is sent.
        val entity = dataStore.find(SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId)) ?: return

        try {
            entity.likes = addLikeForOwnUserUseCase(user, entity.likes)

            // store the locally added like before it is uploaded
            dataStore.save(entity)

            // url the like is uploaded to
            val nextUrl = entity.likes.links.nextUrl ?: return

            // upload like
            val createdLike = likeRunSessionByUrlUseCase(nextUrl, user.id)

            // The result is not used. The next save only stores what this call changed in
            // entity.likes itself.
            applyCreatedLikeToLikesUseCase(entity.likes, createdLike, user.id)

            // store the likes with the uploaded like applied
            dataStore.save(entity)
        } catch (error: SocialInteractionsError) {
            // revert the locally added like
            entity.likes = removeLikeOfOwnUserUseCase(entity.likes, user.id)
            // The revert is saved before rethrowing, so the store does not keep a like that failed
            // to upload.
            dataStore.save(entity)
            // rethrow error
            throw error
        }
    }
}
