/*
 * Loads a further page of comments from a server-given URL and appends it to a run session cached
 * in the shared feed store, then returns the updated store entry. The fetch runs before the
 * lookup, so an id absent from the store throws SocialFeedError.OtherError after the network call.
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

class FetchCommentsOfRunSessionAdditionalPageUseCase(
        private val repo: AppendixRepo = RemoteAppendixRepo(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val store: SocialFeedDataStore = SocialFeedDataStore
)  {
    suspend operator fun invoke(url: String, runSessionId: String): SocialFeedDataStoreEntry {
        return withContext(dispatcher) {
            val comments = repo.fetchCommentsRunSessionByUrl(url)
            val entry = store.entry
            val originalElement = entry.items.firstOrNull {it.id == runSessionId } as? RunSession ?: throw SocialFeedError.OtherError(IllegalArgumentException("Couldn't get runSession for provided id ${runSessionId}"))
            // New comments go at the end: with 10 cached and 10 fetched, the list holds 20. Count
            // and nextPageUrl are then replaced by the page's values, not added to.
            originalElement.comments.commentList.addAll(comments.commentList)
            originalElement.comments.count = comments.count
            originalElement.comments.nextPageUrl = comments.nextPageUrl
            entry.updateItem(originalElement)
            entry
        }
    }
}
