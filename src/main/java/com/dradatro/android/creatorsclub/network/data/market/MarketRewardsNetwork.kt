package com.dradatro.android.creatorsclub.network.data.market

/**
 * A reward that the market offers from a tier on; rewardIdentifier names its kind.
 */
data class MarketRewardsNetwork(
        val name: String,
        val description: String?,
        val tierId: Int?,
        val deepLink: String?,
        val rewardIdentifier: String
)
