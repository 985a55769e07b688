package com.dradatro.android.socialfeed.usecase

import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Usecase to get a feed.
 */
class GetFeedUseCase(
    private val repo: RemoteNewsFeedRepo = RemoteNewsFeedRepo(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Executes this usecase on the use case's dispatcher.
     *
     * @param feedId the id passed to the repository to retrieve the feed.
     */
    suspend operator fun invoke(feedId: String) = withContext(dispatcher) {
        // Both maps are passed empty, so calls differ only by feedId; this runs on dispatcher,
        // Dispatchers.IO unless injected.
        repo.getSocialFeedV1(feedId, emptyMap(), emptyMap())
    }
}
