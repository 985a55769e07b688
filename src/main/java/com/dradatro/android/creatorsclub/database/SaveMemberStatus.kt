/*
 * Converts a member's status from the network into a MemberStatus row keyed by member and market,
 * copying the points and tier and scaling the completion percentage.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.network.data.member.MemberStatusNetwork
import com.dradatro.android.sqdelight.MemberStatus

@Suppress("LongParameterList")
internal suspend fun saveMemberStatus(
    database: Database,
    memberId: String,
    marketId: String,
    memberStatus: MemberStatusNetwork
) {
    // pointsEarnedInCurrentTier is filled from nextLevelPoints, and progress is the percentage
    // divided by 100, so 100 is stored as 1.
    database.memberStatusQueries.insertMemberStatus(
        MemberStatus(
            memberId = memberId,
            marketId = marketId,
            points = memberStatus.totalPoints,
            pointsEarnedInCurrentTier = memberStatus.nextLevelPoints,
            progress = memberStatus.nextLevelCompletionPercentage / 100,
            tierId = memberStatus.tierId
        )
    )
}
