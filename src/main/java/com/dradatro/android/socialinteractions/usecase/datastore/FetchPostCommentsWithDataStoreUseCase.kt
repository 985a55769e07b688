/*
 * Loads a post's first page of comments and caches it under the post's owner key. The comments are
 * fetched on the IO dispatcher and wrapped in a new comment entity, which is then stored. Nothing
 * already cached is read or merged in, so the stored entity holds only this fetch.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.FetchPostCommentsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchPostCommentsWithDataStoreUseCase {

    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val dispatcher = Dispatchers.IO
    private val fetchPostCommentsUseCase = FetchPostCommentsUseCase(RemoteAppendixRepo(), dispatcher)

    suspend fun fetchPostComments(postIdentifier: PostIdentifier) {
        withContext(dispatcher) {
            // A new entity is built from this fetch alone, so pages added later or likes updated
            // on the old entity are not carried into it.
            fetchPostCommentsUseCase.fetchComments(postIdentifier).let { comments ->
                entityOwnerRetriever.toEntityOwner(postIdentifier).let { entityOwner ->
                    DataStoreEntity.CommentDataStoreEntity(entityOwner, comments)
                }.let { commentDataStoreEntity ->
                    dataStore.putCommentEntity(commentDataStoreEntity)
                }
            }
        }
    }
}
