/*
 * Fixed list of message kinds that belong to the news feed: the comment, like and live-activity
 * types.
 */
package com.dradatro.android.notificationinbox.domain.model

object NewsFeedTypes {
    @JvmField
    val messageTypes = listOf(
        InboxMessageType.COMMENT_POST,
        InboxMessageType.COMMENT_ACTIVITY,
        InboxMessageType.LIKE_POST,
        InboxMessageType.LIKE_ACTIVITY,
        InboxMessageType.LIVE_ACTIVITY
    )
}
