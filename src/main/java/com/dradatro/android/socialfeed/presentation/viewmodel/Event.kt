/*
 * Lists the one-off actions the feed view model asks its screen to perform, each carrying just the
 * data that action needs; being sealed, a when over it can cover every case.
 */
package com.dradatro.android.socialfeed.presentation.viewmodel

import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialinteractions.PostType

internal sealed class Event {
    data class OpenUserProfile(val userGuid: String, val uiSource: String = "social_feed") : Event()
    data class OpenActivityDetails(val runSession: RunSession) : Event()
    data class OpenImageViewer(val clickedPhotoUrl: String, val photos: List<String>) : Event()
    data class ShowCommentInputBar(val postType: PostType, val postId: String, val positionWithinFeed: Int) : Event()
    data class ShowCommentError(val messageResId: Int) : Event()
    data class HideCommentInputBar(val postId: String, val commentText: String) : Event()
    /**
     * A single object, since opening the composer needs no arguments.
     */
    object OpenFeedShareComposer : Event()
}
