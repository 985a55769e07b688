package com.dradatro.android.network.premium.rewards.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Attributes of a "voucher" to redeem: the reward, and the market (country and brand).
 */
data class PremiumRewardsRedeemAttributes(
    val rewardId: String,
    val country: String,
    val brand: String
) : Attributes()

class PremiumRewardsRedeemStructure :
    CommunicationStructure<PremiumRewardsRedeemAttributes, Attributes, Meta, CommunicationError>(false)
