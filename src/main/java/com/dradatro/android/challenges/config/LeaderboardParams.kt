/*
 * Carries what a leaderboard needs about one challenge: the ranking type, whether the user joined,
 * the challenge's phase flags, sport types and member count.
 */
package com.dradatro.android.challenges.config

data class LeaderboardParams(
    val leaderboardType: LeaderboardType,
    val challengeId: String,
    val hasJoinedEvent: Boolean,
    val isChallengeUpcoming: Boolean,
    val isChallengeHappening: Boolean,
    val isChallengeOver: Boolean,
    val isChallengeDurationBase: Boolean,
    val sportTypes: List<Int>,
    val memberCount: Long,
    val userGuid: String
) {
    enum class LeaderboardType {
        PARTICIPANTS,
        COUNTRY,
        GROUPS
    }
}
