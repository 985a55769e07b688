/*
 * Loads the social feed for the current user in the given content locale and partner accounts from
 * a remote news feed repository on the IO dispatcher, then writes the feed's social interactions
 * into the SocialInteractionsDataStore object before returning it. Unlike the next-page use case,
 * it starts from a locale and a fixed numeric argument instead of a page token.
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

internal class GetSocialFeedWithSocialInteractionsUseCase(
    private val userRepo: UserRepo,
    private val includeBlogPostPreview: Boolean,
) {
    private val newsFeedRepo: NewsFeedRepo = RemoteNewsFeedRepo()
    private val socialInteractionsDataStore: SocialInteractionsDataStore = SocialInteractionsDataStore
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getSocialFeed(
        contentLocale: String,
        partnerAccounts: List<SocialFeedPartnerAccount>,
    ): SocialFeed = withContext(dispatcher) {
        val userId = userRepo.userId().toLong()
        val refreshedFeed =
            newsFeedRepo.getSocialFeed(
                contentLocale,
                1,
                userId,
                partnerAccounts,
                includeBlogPostPreview
            )
        // Interactions are saved before the return, so if storing throws, the caller gets no feed
        // at all.
        refreshedFeed.storeInteractions(socialInteractionsDataStore)
        return@withContext refreshedFeed
    }
}
