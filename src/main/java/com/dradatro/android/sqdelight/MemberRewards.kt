/*
 * Holds one reward held by a member, with an optional status, voucher code, name and description
 * and a non-null domain reward identifier. Its Adapter bundles the two column adapters that turn
 * status and rewardIdentifier into Strings and back when rows move between the table and this
 * class.
 */
package com.dradatro.android.sqdelight

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.database.MembershipDatabase
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter

data class MemberRewards(
    val userId: String,
    val country: String,
    val rewardId: String,
    val tierId: Int?,
    val status: com.dradatro.android.creatorsclub.data.RewardStatus?,
    val updatedAt: Long,
    val voucherCode: String?,
    val rewardIdentifier: com.dradatro.android.creatorsclub.model.RewardIdentifier,
    val name: String?,
    val description: String?
) {
  override fun toString(): String = """
  |MemberRewards [
  |  userId: $userId
  |  country: $country
  |  rewardId: $rewardId
  |  tierId: $tierId
  |  status: $status
  |  updatedAt: $updatedAt
  |  voucherCode: $voucherCode
  |  rewardIdentifier: $rewardIdentifier
  |  name: $name
  |  description: $description
  |]
  """.trimMargin()

    class Adapter(
        statusAdapter: EnumColumnAdapter<RewardStatus>,
        rewardIdentifierAdapter: MembershipDatabase.RewardsColumnAdapter
    ) {
        // EnumColumnAdapter stores RewardStatus as its enum name, which is why it fits this
        // String-typed ColumnAdapter field.
        public val statusAdapter: ColumnAdapter<RewardStatus, String> = statusAdapter
        // Uses the same RewardsColumnAdapter type as MarketRewards.Adapter for reward identifiers.
        public val rewardIdentifierAdapter: ColumnAdapter<RewardIdentifier, String> = rewardIdentifierAdapter
    }
}
