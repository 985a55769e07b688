/*
 * Lists inbox message kinds, each with a type string, a tracking string and an optional URL part.
 * Type strings repeat: COMMENT_ACTIVITY and COMMENT_POST both use "comment" and differ only in
 * their other two values.
 */
package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep

@Keep
enum class InboxMessageType(val type: String?, val trackingType: String, val requiredOpenUrlPart: String?) {
    GENERAL(null, "", null),
    COMMENT_ACTIVITY("comment", "activity_comment", "sport-activities"),
    LIKE_ACTIVITY("like", "activity_like", "sport-activities"),
    COMMENT_POST("comment", "post_comment", "status-posts"),
    LIKE_POST("like", "post_like", "status-posts"),
    FRIENDSHIP_REQUEST("friendship_request", "friend_request", null),
    FRIENDSHIP_CONFIRMATION("friends", "friend_accepted", null),
    LIVE_ACTIVITY("live_activity", "friend_live", null),
    FRIEND_ADIDAS_RUNNER("TBD", "TBD", null),
    WELCOME("welcome", "welcome-message", null);

    /**
     * An empty companion lets extension functions be declared on InboxMessageType itself.
     */
    companion object
}
