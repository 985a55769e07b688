/*
 * Reports a finished connection change: the connection in each direction after the action (either
 * may be null), plus which of the eight actions was performed.
 */
package com.dradatro.android.followers.connectionstate

import com.dradatro.android.followers.data.SocialConnection

data class ConnectionsChangedEvent(
    val updatedInboundConnection: SocialConnection?,
    val updatedOutboundConnection: SocialConnection?,
    val performedAction: Action
) {
    enum class Action {
        FOLLOW_PRIVATE_PROFILE,
        FOLLOW_PUBLIC_PROFILE,
        UNFOLLOW,
        REMOVE,
        ACCEPT,
        DECLINE,
        BLOCK,
        UNBLOCK
    }
}
