/*
 * Maps each inbox message type to a short tag string and a drawable for its list icon, read
 * through three public final fields. Like and comment types share one tag and icon whether they
 * concern an activity or a post. GENERAL has a null tag and uses the bell drawable.
 */
package com.dradatro.android.notificationinbox.inbox.list;

import com.dradatro.android.notificationinbox.R;
import com.dradatro.android.notificationinbox.model.InboxMessageType;

public enum MessageTypeToIcon {
    LIKE_ACTIVITY(InboxMessageType.LIKE_ACTIVITY, "like", R.drawable.ic_newsfeed_like),
    LIKE_POST(InboxMessageType.LIKE_POST, "like", R.drawable.ic_newsfeed_like),
    COMMENT_ACTIVITY(InboxMessageType.COMMENT_ACTIVITY, "comment", R.drawable.ic_newsfeed_comment),
    COMMENT_POST(InboxMessageType.COMMENT_POST, "comment", R.drawable.ic_newsfeed_comment),
    FRIENDSHIP_REQUEST(InboxMessageType.FRIENDSHIP_REQUEST, "friendship_request", R.drawable.ic_add_friend),
    FRIENDSHIP_CONFIRMATION(InboxMessageType.FRIENDSHIP_CONFIRMATION, "friends", R.drawable.ic_friends),
    FRIEND_ADIDAS_RUNNER(InboxMessageType.FRIEND_ADIDAS_RUNNER, "friend_adidas", R.drawable.ic_adidas),
    LIVE_ACTIVITY(InboxMessageType.LIVE_ACTIVITY, "live_activity", R.drawable.ic_live_tracking),
    GENERAL(InboxMessageType.GENERAL, null, R.drawable.ic_bell);
    
    public final InboxMessageType messageType;
    public final int iconRes;
    public final String tag;

    MessageTypeToIcon(InboxMessageType type, String tag, int icon) {
        this.messageType = type;
        this.tag = tag;
        this.iconRes = icon;
    }
}
