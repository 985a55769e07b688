package com.dradatro.android.socialfeed.usecase.feedshare

import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the [FeedShare] for [shareId] from the repository on the IO dispatcher.
 */
class GetFeedShareUseCase(
    newsFeedRepo: RemoteNewsFeedRepo,
    private val shareId: Long
) {

    private val newsFeedRepo: NewsFeedRepo = newsFeedRepo
    /**
     * Fixed to IO, so callers may start fetchFeedShare from the main thread while the repository
     * call runs elsewhere.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The cursor is forwarded unchanged, null included.
     */
    suspend fun fetchFeedShare(cursor: String?): FeedShare =
        withContext(dispatcher) {
            newsFeedRepo.fetchLikes(shareId = shareId, cursor= cursor)
        }
}
