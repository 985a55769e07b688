/*
 * Lists inbox message kinds, each pairing an optional push type with a tracking name and an
 * optional group.
 */
package com.dradatro.android.notificationinbox.model

enum class InboxMessageType(val pushType: String?, val trackingName: String, val group: String? = null) {

    GENERAL(null, ""),

    /**
     * Comment and like each appear twice as push types, once per group, so push type alone does
     * not identify a constant.
     */
    COMMENT_ACTIVITY("comment", "activity_comment", group = "sport-activities"),

    LIKE_ACTIVITY("like", "activity_like", group = "sport-activities"),

    COMMENT_POST("comment", "post_comment", group = "status-posts"),

    LIKE_POST("like", "post_like", group = "status-posts"),

    FRIENDSHIP_REQUEST("friendship_request", "friend_request"),

    FRIENDSHIP_CONFIRMATION("friends", "friend_accepted"),

    LIVE_ACTIVITY("live_activity", "friend_live"),

    FRIEND_ADIDAS_RUNNER("TBD", "TBD"),

    WELCOME(null, "welcome_message");

    companion object
}
