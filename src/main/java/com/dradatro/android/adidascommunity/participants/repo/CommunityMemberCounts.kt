/*
 * Immutable holder of three integer member counts, compared by value as a data class.
 */
package com.dradatro.android.adidascommunity.participants.repo

data class CommunityMemberCounts(
    val groupMemberCount: Int,
    val overallGroupMemberCount: Int,
    val externalMembersCount: Int
)
