package com.dradatro.android.socialfeed.usecase

import com.dradatro.android.network.newsfeed.data.NewsFeedLink
import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Usecase to get the next pages of a feed.
 */
class GetNextPageOfFeedUseCase(
    private val repo: NewsFeedRepo = RemoteNewsFeedRepo(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Executes this usecase on the use case's dispatcher.
     *
     * @param link the link to the next page.
     */
    suspend operator fun invoke(link: NewsFeedLink) = withContext(dispatcher) {
        // Runs on the injected dispatcher, Dispatchers.IO by default; withContext hands the result
        // back in the caller's own context.
        repo.getNextPage(link)
    }
}
