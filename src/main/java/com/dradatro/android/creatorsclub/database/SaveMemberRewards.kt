/*
 * Saves a member's rewards as MemberRewards rows for one market and member, turning the network
 * status text into a RewardStatus constant and the identifier text into a RewardIdentifier.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsNetwork
import com.dradatro.android.sqdelight.MemberRewards
import java.util.Locale

internal suspend fun saveMemberRewards(
    rewards: List<MemberRewardsNetwork>,
    database: Database,
    marketId: String,
    memberId: String
) {
    // One epoch-millisecond timestamp shared by the whole batch, so all rows from this call have
    // the same fetchedAt.
    val timestamp = System.currentTimeMillis()
    rewards.forEach { apiReward ->
        database.memberRewardsQueries.insertMemberReward(
            MemberRewards(
                marketId = marketId,
                memberId = memberId,
                rewardId = apiReward.rewardId,
                tierId = apiReward.tierId,
                status = RewardStatus.values().find {
                    // The status text is upper-cased with Locale.ROOT so the device language
                    // cannot change letters such as i, then compared with each enum name; a null
                    // status or one that matches no constant stores a null status.
                    @Suppress("INVISIBLE_MEMBER")
                    it.name == apiReward.status?.toUpperCase(Locale.ROOT)
                },
                fetchedAt = timestamp,
                voucherCode = apiReward.voucherCode,
                rewardIdentifier = RewardIdentifier.from(apiReward.rewardIdentifier)
            )
        )
    }
}
