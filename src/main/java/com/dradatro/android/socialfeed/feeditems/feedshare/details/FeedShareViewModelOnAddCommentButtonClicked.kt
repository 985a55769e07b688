/*
 * Adds a comment to a feed share post, then asks the view to hide the comment bar and refreshes
 * the feed. A SocialInteractionsError from any of these steps becomes a ShowCommentError event,
 * with NoConnection getting its own message. Other exceptions reach the caller.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.model.SocialInteractionsError

internal class FeedShareViewModelOnAddCommentButtonClicked(
    private val model: FeedShareViewModel,
    private val postId: String,
    private val commentText: String
) {
    suspend operator fun invoke() {
        try {
            model.addPostCommentUseCase.addPostComment(PostIdentifier(PostType.FeedShare, postId), commentText)
            // Reached only if the comment was added, and postEvent does not wait for the event to
            // be delivered.
            model.postEvent(Event.HideCommentInputBar(postId, commentText))
            model.socialFeedDataHandler.refreshFeed()
        } catch (error: SocialInteractionsError) {
            val event = if (error is SocialInteractionsError.NoConnection)
                Event.ShowCommentError(R.string.social_feed_error_no_connection)
            else Event.ShowCommentError(R.string.social_interactions_error_generic)
            model.postEvent(event)
        }
    }

}
