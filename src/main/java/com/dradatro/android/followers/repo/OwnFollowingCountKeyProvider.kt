/*
 * Selects the own following list, outbound FOLLOWING users, which FollowersSync.getKey maps to its
 * own-user outbound key.
 */
package com.dradatro.android.followers.repo

import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection

class OwnFollowingCountKeyProvider : FollowersSync.KeyProvider.OwnUser {
    override fun getDirection() = SocialUserDirection.OUTBOUND

    override fun getStatus() = SocialConnectionStatus.FOLLOWING
}
