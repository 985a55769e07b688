/*
 * Loads a further page of a run session's comments and merges it into the entity the shared store
 * already holds for that session. All work runs on the injected dispatcher, which defaults to IO.
 * The page is fetched first and then applied to the current stored state, so the page request
 * needs no stored entity to exist.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.FetchCommentsOfRunSessionAdditionalPageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCommentsOfRunSessionAdditionalPageWithDataStoreUseCase(
    private val repo: AppendixRepo = RemoteAppendixRepo(),
    private val store: SocialInteractionsDataStore = SocialInteractionsDataStore,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val useCase: FetchCommentsOfRunSessionAdditionalPageUseCase = FetchCommentsOfRunSessionAdditionalPageUseCase(
        repo,
        dispatcher
    )
) {

    /**
     * The sessionId selects the store entity, and the url selects the page; the method does not
     * check that the two belong together.
     */
    suspend fun fetchAdditionalPage(url: String, sessionId: String) {
        withContext(dispatcher) {
            // fetch additional page.
            val additionalComments = useCase.invoke(url)

            // push them into the store.
            // first, we need our current state.
            store.find(SocialInteractionsDataStoreEntityOwner.RunSession(sessionId))?.let { old ->
                // update the entity:
                with(old) {
                    // Page comments are appended after the ones already held, so for example 20
                    // stored plus a page of 20 gives 40 in the list.
                    old.comments.comments.addAll(additionalComments.comments)
                    // The count and links are overwritten with the values from the page response,
                    // not added to the old ones.
                    old.comments.count = additionalComments.count
                    old.comments.links = additionalComments.links
                }
                // then push into the store.
                store.save(old)
            }
        }
    }

}
