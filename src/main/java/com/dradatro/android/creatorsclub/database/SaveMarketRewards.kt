/*
 * Saves a market's rewards list as MarketRewards rows, turning each reward's identifier text into
 * a RewardIdentifier and stamping the whole batch with one fetch time.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.network.data.market.MarketRewardsNetwork
import com.dradatro.android.sqdelight.MarketRewards
import java.util.Calendar

internal suspend fun saveMarketRewards(
    rewards: List<MarketRewardsNetwork>,
    database: Database,
    marketId: String
) {
    val timestamp = Calendar.getInstance().timeInMillis
    // The identifier parsed here is written back as text by the RewardsColumnAdapter in
    // CcDatabase, which also maps an empty stored value to Unknown when reading.
    rewards.forEach { marketReward ->
        database.marketRewardsQueries.insertMarketRewards(
            MarketRewards(
                marketId = marketId,
                name = marketReward.name,
                description = marketReward.description,
                tierId = marketReward.tierId,
                deepLink = marketReward.deepLink,
                rewardIdentifier = RewardIdentifier.from(marketReward.rewardIdentifier),
                fetchedAt = timestamp
            )
        )
    }
}
