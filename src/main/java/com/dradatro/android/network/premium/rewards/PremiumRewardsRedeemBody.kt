package com.dradatro.android.network.premium.rewards

/**
 * What a premium reward redemption sends: the reward, and the country and brand of the user's
 * membership market.
 */
data class PremiumRewardsRedeemBody(val first: String, val second: String, val third: String)
