/*
 * Builds the reward list for the membership lite screen. Each market reward from the local markets
 * repo becomes a RewardRes, grouped as non-actionable rewards, and one actionable entry made from
 * string and drawable resources follows it.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.domain

import android.content.Context
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes
import com.dradatro.android.creatorsclub.ui.level.detail.viewmodel.Rewards
import com.dradatro.android.results.lite.R

internal class GetMembershipLiteRewardsUseCase {

    private val marketsRepo: MarketsLocalRepo = RtMembership.getMarketsLocalRepo()

    suspend fun loadRewards(context: Context, country: String): List<Rewards> {
        // Market rewards whose identifier makes createRewardRes return null are dropped.
        val rewards = marketsRepo.getMarketRewards()
            .mapNotNull { RewardIdentifier.createRewardRes(it.rewardIdentifier, context, country) }
        val additionalRewardTitle = context.getString(R.string.title_adidas_app_deep_link)
        // The result always has two entries in this order, and the first keeps its place even when
        // the market reward list is empty.
        return listOf(
            Rewards.RewardsNoAction(rewards),
            Rewards.RewardWithAction(
                RewardRes(
                    R.drawable.ic_adidas,
                    additionalRewardTitle,
                    context.getString(R.string.description_adidas_app_deeplink)
                )
            )
        )
    }

}
