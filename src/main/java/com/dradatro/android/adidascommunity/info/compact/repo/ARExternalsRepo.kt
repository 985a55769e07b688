/*
 * Fetches a user's community profile over the network and copies its distance, event count,
 * credits, level, role and Instagram fields into an ARInfo.
 */
package com.dradatro.android.adidascommunity.info.compact.repo

import com.dradatro.android.adidascommunity.info.compact.data.ARInfo
import com.dradatro.android.network.arexternals.RtNetworkARExternals

class ARExternalsRepo {

    /**
     * Suspends while the network call runs.
     */
    suspend fun getARUserProfile(userId: String): ARInfo {
        // Both field names are sent as one comma-joined value, "community_member,social_links".
        val fields = listOf("community_member", "social_links")
        val userInfo = RtNetworkARExternals.getARUserInfo(userId, fields.joinToString(separator = ","))

        return with(userInfo) {
            ARInfo(
                totalDistance = totalDistance,
                runningEventCount = runningEventCount,
                currentCredits = currentCredits,
                currentLevel = currentLevel,
                role = role,
                roleTitle = roleTitle,
                roleDescription = roleDescription,
                instagramProfileUrl = instagramProfileUrl
            )
        }
    }
}
