/*
 * One-off actions for the shared-post details screen. Hiding the comment bar carries the typed
 * text, and profile opens default their source to "feed_share".
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import androidx.annotation.StringRes

sealed interface Event {
    data class ShowCommentInputBar(
        val postId: String,
    ) : Event

    data class HideCommentInputBar(
        val postId: String,
        val commentText: String,
    ) : Event

    data class OpenUserProfile(
        val userGuid: String,
        val uiSource: String = "feed_share",
    ) : Event

    data class ShowCommentError(@StringRes val errorId: Int) : Event
}
