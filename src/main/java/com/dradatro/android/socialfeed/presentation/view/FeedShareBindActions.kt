/*
 * Adapts the row callbacks of RunSessionViewHolderActions for one FeedShare item onto the shared
 * FeedItemViewHolderActions. It fills in the share's own item id and post type where the
 * feed-level call needs them. Profile, message and photo events pass straight through, and opening
 * the post does nothing.
 */
package com.dradatro.android.socialfeed.presentation.view

import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.model.post.Photo
import com.dradatro.android.socialinteractions.PostType

class FeedShareBindActions(private val actions: FeedItemViewHolderActions, private val share: FeedShare) : RunSessionViewHolderActions {

    override fun onUserClicked(userGuid: String) {
        actions.openUserProfile(userGuid)
    }

    override fun onCommentsClicked() {
        // The share's item id goes in the runSessionId slot, tagged PostType.FeedShare so the
        // receiver can tell it apart from a run session id.
        actions.onCommentClicked(type = PostType.FeedShare, runSessionId = share.getItemId())
    }

    override fun onLikeClicked(postId: String) {
        actions.openUserFeed(postId)
    }

    override fun onTextSubmitted(text: String) {
        actions.showMessage(text)
    }

    override fun onOpenPostClicked() {
        // no-op for non-run sessions
    }

    override fun onPhotoClicked(clickedPhotoUrl: String, photos: List<Photo>, currentPhotoItemListener: PostPhotosActions) {
        actions.onPhotoClicked(clickedPhotoUrl, photos.map { it.url }, currentPhotoItemListener)
    }
}
