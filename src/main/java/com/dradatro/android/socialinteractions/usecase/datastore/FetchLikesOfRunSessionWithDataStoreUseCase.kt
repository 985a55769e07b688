package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.FetchLikesOfRunSessionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches all likes of a Run session like and stores it in the data store.
 * This use case takes [AppendixRepo] and [/data store][SocialInteractionsDataStore]
 * as parameter and dispatch the calls to the given [dispatcher].
 */
public class FetchLikesOfRunSessionWithDataStoreUseCase(
    private val repo: AppendixRepo = RemoteAppendixRepo(),
    private val store: SocialInteractionsDataStore = SocialInteractionsDataStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val fetchLikesUseCase: FetchLikesOfRunSessionUseCase = FetchLikesOfRunSessionUseCase(repo, dispatcher),
) {

    /**
     * Both steps run on the dispatcher. If the fetch throws, save is never reached and the stored
     * entity stays unchanged.
     */
    public suspend operator fun invoke(runSessionId: String): Unit = withContext(dispatcher) {
        val likes = fetchLikesUseCase(runSessionId)
        // The same runSessionId is used to fetch and as the store key, so a later lookup by
        // RunSession(runSessionId) finds these likes.
        val entity = DataStoreEntity.LikeDataStoreEntity(SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId), likes)
        store.save(entity)
    }
}
