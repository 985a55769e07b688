/*
 * Carries the two users' identities, the connection in each direction (either may be null) and the
 * UI source labels used to show and track a connection's state.
 */
package com.dradatro.android.followers.connectionstate

import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.repo.FollowersSync

data class ConnectionStateData(
    val otherUserGuid: String,
    val otherUserName: String,
    val outboundSocialConnection: SocialConnection?,
    val inboundSocialConnection: SocialConnection?,
    val uiSource: String,
    val uiSourceFirebase: String,
    val ownerUserGuidOfViewedConnections: String = "",
    val suggestionReasons: List<String>? = null,
    val followersSyncKeyProvider: FollowersSync.KeyProvider? = null
)
