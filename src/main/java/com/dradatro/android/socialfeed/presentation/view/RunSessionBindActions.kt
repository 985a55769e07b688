/*
 * Routes row events for one RunSession to FeedItemViewHolderActions, using the session's postId
 * for both comments and opening the activity. Like clicks are dropped here.
 */
package com.dradatro.android.socialfeed.presentation.view

import com.dradatro.android.socialfeed.model.post.Photo
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialinteractions.PostType

class RunSessionBindActions(private val actions: FeedItemViewHolderActions, private val session: RunSession) : RunSessionViewHolderActions {

    override fun onUserClicked(userGuid: String) {
        actions.openUserProfile(userGuid)
    }

    override fun onCommentsClicked() {
        actions.onCommentClicked(type = PostType.RunSession, runSessionId = session.postId)
    }

    override fun onLikeClicked(postId: String) {
        // no-op for run sessions
    }

    override fun onTextSubmitted(text: String) {
        actions.showMessage(text)
    }

    override fun onOpenPostClicked() {
        actions.onActivityClicked(session.postId)
    }

    override fun onPhotoClicked(clickedPhotoUrl: String, photos: List<Photo>, currentPhotoItemListener: PostPhotosActions) {
        // The feed-level handler takes only URLs, so each Photo is reduced to its url in the same
        // order, which keeps the clicked URL findable in the list.
        actions.onPhotoClicked(clickedPhotoUrl, photos.map { it.url }, currentPhotoItemListener)
    }
}
