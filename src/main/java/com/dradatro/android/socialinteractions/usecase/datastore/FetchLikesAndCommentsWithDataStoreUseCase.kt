/*
 * Fetches a post's comments and likes at the same time from the appendix repo and stores each
 * result in the shared SocialInteractionsDataStore, keyed by the post's entity owner. The owner is
 * resolved before the switch to the dispatcher. The two fetches run as child coroutines, and both
 * results are written only after both have arrived.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The defaults wire in the remote repo, the singleton data store and the IO dispatcher, so tests
 * can pass in replacements.
 */
internal class FetchLikesAndCommentsWithDataStoreUseCase(
    private val appendixRepo: AppendixRepo = RemoteAppendixRepo(),
    private val entityOwnerRetriever: EntityOwnerRetriever = EntityOwnerRetriever(),
    private val dataStore: SocialInteractionsDataStore = SocialInteractionsDataStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun fetchAndStoreLikesAndComments(
        identifier: PostIdentifier,
    ) {
        val entityOwner = entityOwnerRetriever.toEntityOwner(identifier)

        // Inside this scope, if either fetch throws, the other child is cancelled and the
        // exception leaves this method, so neither entity is written.
        withContext(dispatcher) {
            val commentsResult = async { appendixRepo.fetchCommentsOfPost(identifier) }
            val likesResult = async { appendixRepo.fetchLikesOfPost(identifier) }

            // Both requests have to finish before anything is stored
            val comments = commentsResult.await()
            val likes = likesResult.await()

            // Comments are written before likes, so a failure in putCommentEntity leaves the likes
            // unstored.
            dataStore.putCommentEntity(
                DataStoreEntity.CommentDataStoreEntity(entityOwner, comments)
            )
            dataStore.putLikeEntity(
                DataStoreEntity.LikeDataStoreEntity(entityOwner, likes)
            )
        }
    }
}
