/*
 * Works out which rewards a tier newly unlocks and packages them for the detail screen.
 * getRewardsForTier reads the market rewards of the tier and of the tier below, keeps identifiers
 * present only in the current tier, turns each into a RewardRes, and always appends the fixed
 * deep-link reward as a second entry.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.viewmodel

import android.content.Context
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.sqdelight.MarketRewards

class RewardsLevelUseCase {

    private val marketsLocalRepo: MarketsLocalRepo = RtMembership.marketsLocalRepo
    private fun getAppDeepLinkRewardRes(context: Context): RewardRes {
        val deepLinkTitle = context.getString(R.string.title_adidas_app_deep_link)
        val deepLinkDescription = context.getString(R.string.description_adidas_app_deeplink)
        return RewardRes(R.drawable.ic_adidas, deepLinkTitle, deepLinkDescription)
    }

    suspend fun getRewardsForTier(context: Context, tier: Int, membershipName: String): List<Rewards> {
        //get MarketRewards: Last tiers and current tier
        val lastMarketRewardsLocal = toMarketRewardLocals(marketsLocalRepo.getMarketRewardsForTier(tier - 1))
        val currentMarketRewardsLocal = toMarketRewardLocals(marketsLocalRepo.getMarketRewardsForTier(tier))
        // Get new rewards for current tier and map to RewardRes
        val currentLevelRewardResList = mutableListOf<RewardRes>()
        // Equality of MarketRewardLocal rests on the identifier alone, so duplicates collapse and
        // the result keeps current-tier order. For tier 1 the previous lookup is tier 0.
        val newRewards = currentMarketRewardsLocal.subtract(lastMarketRewardsLocal)
        newRewards.forEach { rewards ->
            val rewardRes = RewardIdentifier.createRewardRes(rewards.rewardIdentifier, context, membershipName)
            // Identifiers for which createRewardRes returns null are dropped without notice.
            rewardRes?.let { currentLevelRewardResList.add(rewardRes) }
        }
        val appDeepLinkRewardRes = getAppDeepLinkRewardRes(context)
        return listOf(
            Rewards.RewardsNoAction(currentLevelRewardResList),
            Rewards.RewardWithAction(appDeepLinkRewardRes)
        )
    }
}

private fun toMarketRewardLocals(list: List<MarketRewards>) =
    list.map { item -> MarketRewardLocal(item.rewardIdentifier) }

/**
 * Wraps only the identifier, so set subtraction compares rewards by it and ignores any other
 * MarketRewards fields.
 */
private data class MarketRewardLocal(val rewardIdentifier: RewardIdentifier)
