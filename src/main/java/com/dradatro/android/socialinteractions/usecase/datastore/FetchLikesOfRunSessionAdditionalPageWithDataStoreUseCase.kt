package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.FetchLikesOfRunSessionAdditionalPageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches an additional like page of a Run session like and stores it in the data store.
 * This use case takes an [repo] and [/data store][store] as parameter and dispatch the calls to the given [dispatcher].
 */
public class FetchLikesOfRunSessionAdditionalPageWithDataStoreUseCase(
    private val repo: AppendixRepo = RemoteAppendixRepo(),
    private val store: SocialInteractionsDataStore = SocialInteractionsDataStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val fetchLikesAdditionalPageUseCase: FetchLikesOfRunSessionAdditionalPageUseCase = FetchLikesOfRunSessionAdditionalPageUseCase(repo, dispatcher),
) {

    /**
     * The fetch and the save both run on the dispatcher. If the fetch throws, nothing is saved and
     * the store keeps what it had.
     */
    public suspend operator fun invoke(nextUrl: String, runSessionId: String): Unit = withContext(dispatcher) {
        val likes = fetchLikesAdditionalPageUseCase(nextUrl)
        // The entity is keyed by runSessionId, not by nextUrl. The URL only locates the page, so
        // the likes are stored under the session owner.
        val entity = DataStoreEntity.LikeDataStoreEntity(SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId), likes)
        store.save(entity)
    }
}
