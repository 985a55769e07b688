package com.dradatro.android.socialfeed.usecase.feedshare

import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the feed share with the given id, as seen by the logged-in user, on the IO dispatcher, through the
 * repo's getFeedShareDetails. FeedShareActivity constructs it with the repo and the logged-in user's id.
 */
class GetFeedShareUseCase(
    private val repo: NewsFeedRepo,
    private val loggedInUserId: Long,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * The repo maps a feed-share response with NewsFeedMapper.mapFeedShare, so the Post is a FeedShare; anything
     * else fails the cast (the view model shows its error state).
     */
    suspend fun fetchFeedShare(shareId: String): FeedShare =
        withContext(dispatcher) {
            repo.getFeedShareDetails(loggedInUserId, shareId) as FeedShare
        }
}
