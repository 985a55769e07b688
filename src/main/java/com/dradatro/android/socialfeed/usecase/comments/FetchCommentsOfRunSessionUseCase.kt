/*
 * Loads the first page of comments for a run session by id, sets it on the cached RunSession in
 * the shared feed store, and returns the updated entry. A failed lookup throws
 * SocialFeedError.OtherError after the fetch has already run.
 */
package com.dradatro.android.socialfeed.usecase.comments

import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStoreEntry
import com.dradatro.android.socialfeed.repo.AppendixRepo
import com.dradatro.android.socialfeed.repo.RemoteAppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCommentsOfRunSessionUseCase(
        private val repo: AppendixRepo = RemoteAppendixRepo(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val store: SocialFeedDataStore = SocialFeedDataStore
)  {
    suspend operator fun invoke(runSessionId: String): SocialFeedDataStoreEntry {
        return withContext(dispatcher) {
            val comments = repo.fetchCommentsRunSession(runSessionId)
            val entry = store.entry
            val originalElement = entry.items.firstOrNull {it.id == runSessionId } as? RunSession ?: throw SocialFeedError.OtherError(IllegalArgumentException("Couldn't get runSession for provided id ${runSessionId}"))
            // Replaces the whole comments object, so pages appended earlier and comments added
            // locally are dropped for the fetched page.
            originalElement.comments = comments
            entry.updateItem(originalElement)
            entry
        }
    }
}
