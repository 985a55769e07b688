/*
 * Holds one market reward record, whose rewardIdentifier is a domain type rather than text. The
 * nested Adapter carries the column adapter that converts that identifier to and from a String
 * when the row is read or written.
 */
package com.dradatro.android.sqdelight

import com.dradatro.android.creatorsclub.database.MembershipDatabase
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.squareup.sqldelight.ColumnAdapter

data class MarketRewards(
    val country: String,
    val name: String,
    val description: String?,
    val tierId: Int?,
    val deepLink: String?,
    val rewardIdentifier: com.dradatro.android.creatorsclub.model.RewardIdentifier,
    val updatedAt: Long
) {
  override fun toString(): String = """
  |MarketRewards [
  |  country: $country
  |  name: $name
  |  description: $description
  |  tierId: $tierId
  |  deepLink: $deepLink
  |  rewardIdentifier: $rewardIdentifier
  |  updatedAt: $updatedAt
  |]
  """.trimMargin()

    class Adapter(
        rewardIdentifierAdapter: MembershipDatabase.RewardsColumnAdapter
    ) {
        // Exposes the membership database's rewards adapter under the general ColumnAdapter type,
        // which type-checks only because RewardsColumnAdapter is a ColumnAdapter of
        // RewardIdentifier to String.
        public val rewardIdentifierAdapter: ColumnAdapter<RewardIdentifier, String> = rewardIdentifierAdapter
    }
}
