/*
 * Loads the next page of the social feed for a cursor. It pairs the cursor with the current user's
 * id from the user repository, and runs the call on the injected dispatcher.
 */
package com.dradatro.android.socialfeed.usecase.feed

import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNextPageOfSocialFeedUseCase(
        private val feedRepo: RemoteNewsFeedRepo = RemoteNewsFeedRepo(),
        private val userRepo: UserRepo = UserServiceLocator.userRepo(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

    /**
     * The user id is read again on every call rather than kept, so each page request uses the id
     * the user repository holds at that moment.
     */
    suspend operator fun invoke(cursor: String) = withContext(dispatcher) {
        feedRepo.getSocialFeedNextPage(cursor, userRepo.userId())
    }
}
