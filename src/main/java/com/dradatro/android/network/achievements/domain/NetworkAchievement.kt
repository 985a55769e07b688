package com.dradatro.android.network.achievements.domain

/**
 * Represents achievement information that can be loaded from the Internet.
 */
data class NetworkAchievement(
    val id: String,
    val type: String,
    val title: String,
    val imageUrl: String,
    val earnedAt: Long?,
    val challenge: NetworkChallenge?,
    val race: NetworkRace?,
    val activities: NetworkSportActivities?
)
