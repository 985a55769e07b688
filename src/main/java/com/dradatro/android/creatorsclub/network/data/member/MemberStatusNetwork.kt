/*
 * Carries a member's points standing: total points, tier and last point date, plus the points and
 * completion percentage toward the next level.
 */
package com.dradatro.android.creatorsclub.network.data.member

import androidx.annotation.Keep

@Keep
data class MemberStatusNetwork(
    val lastPointDate: String,
    val nextLevelCompletionPercentage: Float,
    val nextLevelPoints: Float,
    val nextRewardPoints: Float,
    val tierId: Int,
    val totalPoints: Float
)
