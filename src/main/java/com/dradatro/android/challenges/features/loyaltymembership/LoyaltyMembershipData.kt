/*
 * Value holding a membership's title and its joining and completion point amounts.
 */
package com.dradatro.android.challenges.features.loyaltymembership

data class LoyaltyMembershipData(
    val title: String,
    val pointsForJoining: Float,
    val pointsForCompleting: Float
)
