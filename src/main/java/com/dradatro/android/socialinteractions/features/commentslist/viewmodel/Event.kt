/*
 * One-off outcomes for the comments screen, kept apart from the state the screen renders.
 */
package com.dradatro.android.socialinteractions.features.commentslist.viewmodel

import com.dradatro.android.socialinteractions.model.comments.Comment

internal sealed class Event {
    object NoConnection : Event()
    object LikingCommentFailed : Event()
    object AddingCommentFailed : Event()
    data class LikingCommentSuccess(val comment: Comment) : Event()
    data class UnlikingCommentSuccess(val comment: Comment) : Event()
    /**
     * uiSource is list_of_comments unless the caller passes another value.
     */
    data class OpenUserProfile(val userGuid: String, val uiSource: String = "list_of_comments") : Event()
    object DeleteCommentFailed : Event()
    object DeleteCommentSuccess : Event()
}
