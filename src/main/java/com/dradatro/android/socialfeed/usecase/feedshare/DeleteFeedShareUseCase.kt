package com.dradatro.android.socialfeed.usecase.feedshare

import com.dradatro.android.socialfeed.repo.NewsFeedRepo

/**
 * Use case for deleting a feed share post. FeedShareActivity passes the repo as `repo`.
 */
internal class DeleteFeedShareUseCase(
    repo: NewsFeedRepo
) {
    /**
     * Stored as the NewsFeedRepo interface, so only its members are reachable.
     */
    internal val newsFeedRepo: NewsFeedRepo = repo
}
