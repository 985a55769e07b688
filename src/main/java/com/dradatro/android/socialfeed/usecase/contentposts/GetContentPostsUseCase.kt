/*
 * Fetches the posts for one content id from the news feed repository, running the repository call
 * on the injected dispatcher, which defaults to Dispatchers.Default.
 */
package com.dradatro.android.socialfeed.usecase.contentposts

import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetContentPostsUseCase(
        private val newsFeedRepo: NewsFeedRepo = RemoteNewsFeedRepo(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

    suspend operator fun invoke(contentId: String) = withContext(dispatcher) {
        newsFeedRepo.getContentPosts(contentId)
    }
}
