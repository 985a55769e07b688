package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.network.premium.rewards.RtNetworkPremiumRewards
import com.dradatro.android.network.premium.rewards.domain.RedeemResult

/**
 * No constructor parameters, so instances carry no state.
 */
class PremiumRewardsRepo {
    /**
     * Redeems the reward for the country and brand of the user's membership market.
     */
    suspend fun redeemReward(rewardId: String, country: String, brand: String): RedeemResult =
        RtNetworkPremiumRewards.redeem(rewardId, country, brand)
}
