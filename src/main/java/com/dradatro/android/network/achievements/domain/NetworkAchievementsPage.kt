package com.dradatro.android.network.achievements.domain

/**
 * Represents page that was loaded over network.
 */
data class NetworkAchievementsPage(
    val items: List<NetworkAchievement>,
    val nextPageUrl: String?,
    val overallCount: Int
)
