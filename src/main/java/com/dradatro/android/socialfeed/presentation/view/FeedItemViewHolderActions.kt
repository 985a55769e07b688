package com.dradatro.android.socialfeed.presentation.view

import com.dradatro.android.socialinteractions.PostType

/**
 * What the feed's items ask the feed screen to do (through RunSessionBindActions and
 * FeedShareBindActions).
 */
interface FeedItemViewHolderActions {
    fun onPhotoClicked(clickedPhotoUrl: String, photos: List<String>, currentPhotoItemListener: PostPhotosActions)

    fun openUserProfile(userGuid: String)

    fun openUserFeed(userGuid: String)

    fun showMessage(text: String)

    fun onCommentClicked(type: PostType, runSessionId: String)

    fun onActivityClicked(runSessionId: String)
}
