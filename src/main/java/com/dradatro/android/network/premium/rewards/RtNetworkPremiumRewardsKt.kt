/*
 * Helpers for the redeem call. One wraps the three body strings as a single voucher resource, and
 * the other maps an HTTP status code to a redeem error type.
 */
@file:JvmName("RtNetworkPremiumRewardsKt")

package com.dradatro.android.network.premium.rewards

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.premium.rewards.data.PremiumRewardsRedeemAttributes
import com.dradatro.android.network.premium.rewards.data.PremiumRewardsRedeemStructure
import com.dradatro.android.network.premium.rewards.domain.RedeemResult.PremiumRewardRedeemError

fun PremiumRewardsRedeemBody.toRedeemStructure(): PremiumRewardsRedeemStructure {
    val attributes = PremiumRewardsRedeemAttributes(first, second, third)
    val premiumRewardsRedeemResource = Resource<PremiumRewardsRedeemAttributes>().apply {
        type = "voucher"
        this.attributes = attributes
        // id and relationships are added to exclude; unlike the avatar resource, this resource
        // sets neither field.
        exclude.add("id")
        exclude.add("relationships")
    }
    return PremiumRewardsRedeemStructure().apply {
        data = listOf(premiumRewardsRedeemResource)
    }
}


/**
 * Only 400, 409 and 422 get their own types. Any other code, including a 2xx value, becomes OTHER.
 */
fun Int.toRedeemError(e: Exception?): PremiumRewardRedeemError =
    when (this) {
        400 -> PremiumRewardRedeemError(PremiumRewardRedeemError.Type.BAD_REQUEST, e)
        409 -> PremiumRewardRedeemError(PremiumRewardRedeemError.Type.CONFLICT, e)
        422 -> PremiumRewardRedeemError(PremiumRewardRedeemError.Type.UNPROCESSABLE, e)
        else -> PremiumRewardRedeemError(PremiumRewardRedeemError.Type.OTHER, e)
    }
