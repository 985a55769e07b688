/*
 * Groups the enums that name tracking events and that report who owns a deleted comment.
 */
package com.dradatro.android.socialinteractions.tracking

object SocialInteractionsTrackerConstants {

    internal enum class Interaction {
        VIEW, CLICK, REACT, OPEN, DELETE, COMMENT
    }

    internal enum class Element {
        POST, LIKE, LIKES, COMMENT_LIKES, COMMENT, COMMENTS
    }

    enum class CommentOwner(val apiValue: String) {
        CURRENT_USER("me"), OTHER_USER("other")
    }

}
