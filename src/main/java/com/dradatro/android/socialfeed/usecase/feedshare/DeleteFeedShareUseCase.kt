package com.dradatro.android.socialfeed.usecase.feedshare

import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo

/**
 * Use case for deleting a feed share post.
 */
internal class DeleteFeedShareUseCase(
    newsFeedRepo: RemoteNewsFeedRepo
) {
    /**
     * Stored as the NewsFeedRepo interface, so only its members are reachable.
     */
    internal val newsFeedRepo: NewsFeedRepo = newsFeedRepo
}
