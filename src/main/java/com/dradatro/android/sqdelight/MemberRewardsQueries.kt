/*
 * Declares reads by user and country, insert, clear, and in-place updates of a member reward's
 * status or timestamp, all inside Transacter.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MemberRewardsQueries : Transacter {
    fun selectByUserAndCountry(
        userId: String,
        country: String
    ): Query<MemberRewards>

    fun insert(memberRewards: MemberRewards)

    /**
     * Takes a non-null status, although the MemberRewards status field is nullable.
     */
    fun updateStatus(
        status: com.dradatro.android.creatorsclub.data.RewardStatus,
        userId: String,
        rewardId: String
    )

    fun updateTimestamp(lastUpdatedAt: Long, rewardId: String)

    fun deleteAll()
}
