/*
 * Deletes one feed share through the repository held by the delete use case, first emitting
 * Loading on the model's viewStateFlow. Success is tracked as a delete click and then reported as
 * DeletionSuccess, and Failed becomes DeletionFailed. Exceptions from the repository call are not
 * caught here and reach the caller.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import com.dradatro.android.socialfeed.repo.DeleteFeedShareState
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType

internal class FeedShareViewModelDeleteFeedSharePost(
    private val model: FeedShareViewModel,
    private val postId: String
) {
    suspend operator fun invoke() {
        model.viewStateFlow.emit(ViewState.Loading)

        when (model.deleteFeedShareUseCase.newsFeedRepo.deleteFeedShare(postId)) {
            DeleteFeedShareState.Success -> {
                val postIdentifier = PostIdentifier(
                    PostType.FeedShare,
                    postId
                )
                val tracker = model.socialFeedTracker
                // The identifier is always built as FeedShare, so this yields "feed-share".
                val postType = when (postIdentifier.postType) {
                    PostType.FeedShare -> "feed-share"
                    else -> "run-session"
                }
                val trackingParams = mapOf(
                    "ui_source" to "social_feed",
                    "ui_post_id" to postIdentifier.postId,
                    "ui_post_type" to postType
                )
                // Tracked only after a successful delete and before the success state is emitted.
                tracker.commonTracker.trackEvent(tracker.context, "click.delete_post", "social_feed", trackingParams)
                model.viewStateFlow.emit(ViewState.DeletionSuccess)
            }

            DeleteFeedShareState.Failed -> model.viewStateFlow.emit(ViewState.DeletionFailed())
        }
    }

}
