/*
 * Loads the comments of a run session and writes them into the shared store as a new comment
 * entity owned by that session. It runs on the injected dispatcher, which defaults to IO, and is
 * the step that creates the stored entity the add, delete and paging use cases later read.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.FetchCommentsOfRunSessionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCommentsOfRunSessionWithDataStoreUseCase(
    private val repo: AppendixRepo = RemoteAppendixRepo(),
    private val store: SocialInteractionsDataStore = SocialInteractionsDataStore,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val useCase: FetchCommentsOfRunSessionUseCase = FetchCommentsOfRunSessionUseCase(
        repo,
        dispatcher
    )
) {

    /**
     * Unlike the paging use case, this builds the entity only from the fetched result and merges
     * nothing from any earlier stored state.
     */
    suspend fun fetchComments(runSessionId: String) {
        withContext(dispatcher) {
            // fetch comments
            val comments = useCase.invoke(runSessionId)
            // and save them to our store.
            store.save(
                DataStoreEntity.CommentDataStoreEntity(
                    SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId),
                    comments
                )
            )
        }
    }

}
