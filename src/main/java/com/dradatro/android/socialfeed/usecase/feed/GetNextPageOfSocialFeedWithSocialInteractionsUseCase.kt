/*
 * Loads the next page of the social feed for the current user from a remote news feed repository,
 * restricted to the given partner accounts, and writes that page's social interactions into the
 * SocialInteractionsDataStore object before returning the page. All work runs on the IO
 * dispatcher, and the user id is read from userRepo on every call rather than cached.
 */
package com.dradatro.android.socialfeed.usecase.feed

import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.model.post.SocialFeed
import com.dradatro.android.socialfeed.model.post.storeInteractions
import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNextPageOfSocialFeedWithSocialInteractionsUseCase(
    private val userRepo: UserRepo,
) {
    private val newsFeedRepo: NewsFeedRepo = RemoteNewsFeedRepo()
    private val socialInteractionsDataStore: SocialInteractionsDataStore = SocialInteractionsDataStore
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getNextPage(
        nextPageToken: String,
        enabledPartnerAccounts: List<SocialFeedPartnerAccount>,
    ): SocialFeed = withContext(dispatcher) {
        val userId = userRepo.userId().toLong()
        val refreshedFeed =
            newsFeedRepo.getSocialFeedNextPage(
                nextPageToken,
                userId,
                enabledPartnerAccounts
            )
        // The store call runs before the return, so an exception thrown while storing propagates
        // and the fetched page never reaches the caller.
        refreshedFeed.storeInteractions(socialInteractionsDataStore)
        return@withContext refreshedFeed
    }
}
