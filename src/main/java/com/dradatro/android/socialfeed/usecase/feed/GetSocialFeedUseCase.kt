/*
 * Loads a social feed by id for the current user and runs the repository call on the injected
 * dispatcher. The paging counterpart takes a cursor instead of a feed id.
 */
package com.dradatro.android.socialfeed.usecase.feed

import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSocialFeedUseCase(
    private val feedRepo: NewsFeedRepo = RemoteNewsFeedRepo(),
    private val userRepo: UserRepo = UserServiceLocator.userRepo(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

    /**
     * A fixed 1 is passed as the second repository argument, between the feed id and the user id.
     */
    suspend operator fun invoke(feedId: String) = withContext(dispatcher) {
        feedRepo.getSocialFeed(feedId, 1, userRepo.userId())
    }
}
