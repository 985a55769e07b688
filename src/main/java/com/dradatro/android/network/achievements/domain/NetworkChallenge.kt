/*
 * Challenge progress, holding a target and a current score, each paired with its own metric
 * string.
 */
package com.dradatro.android.network.achievements.domain

data class NetworkChallenge(
    val id: String,
    val type: ChallengeType,
    val target: Long,
    val targetMetric: String,
    val score: Long,
    val scoreMetric: String
) {
    enum class ChallengeType {
        COLLABORATIVE, COMPARISON, COMPETITION
    }

    companion object
}
