/*
 * Program title with the joining and completing engagements, each null when missing.
 */
package com.dradatro.android.creatorsclub.api.domain

data class MembershipMarketsDataChallenges(
    val title: String,
    val membershipMarketEngagementForJoining: MembershipMarketEngagement?,
    val membershipMarketEngagementForCompleting: MembershipMarketEngagement?,
)
