/*
 * Selects the own followers list, inbound FOLLOWING users, which FollowersSync.getKey maps to its
 * own-user inbound key.
 */
package com.dradatro.android.followers.repo

import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection

class OwnFollowersCountKeyProvider : FollowersSync.KeyProvider.OwnUser {
    override fun getDirection() = SocialUserDirection.INBOUND

    override fun getStatus() = SocialConnectionStatus.FOLLOWING
}
