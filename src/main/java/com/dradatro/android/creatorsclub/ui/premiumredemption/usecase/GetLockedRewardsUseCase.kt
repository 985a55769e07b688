/*
 * Lists the premium rewards that the member cannot redeem yet because they belong to a higher
 * tier. It combines the member status flow with the country's market tiers and returns only the
 * first combined value. A missing status counts as tier 0 with 0 points.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class GetLockedRewardsUseCase {

  private val memberLocalRepo: MemberLocalRepo = RtMembership.getMemberLocalRepo()
  private val marketsLocalRepo: MarketsLocalRepo = RtMembership.getMarketsLocalRepo()

  // Premium rewards of tiers above the member's current tier, with the points still missing to reach them
  suspend operator fun invoke(): List<MemberPremiumReward> = memberLocalRepo.getMemberStatusFlow().combine(marketsLocalRepo.getMarketTiersForCountry()) { memberStatus, tiers ->
    val memberLevel = memberStatus?.tierId ?: 0
    val memberPoints = memberStatus?.totalPoints ?: 0f

    // Sorting by tierId keeps the result ordered from the nearest locked tier upward; a null
    // tierId is treated as 0 by the filter.
    marketsLocalRepo.getMarketRewards()
      .sortedBy { it.tierId }
      .filter {  (it.tierId ?: 0) > memberLevel && RewardIdentifier.isDradatroPremium(it.rewardIdentifier) }
      .mapNotNull { reward ->
        val nextTierPremiumReward = tiers.firstOrNull { it.tierId == reward.tierId } ?: return@mapNotNull null
        // For example, boundaryLow 5000 with 3200 points gives pointsToUnlock 1800; a member at or
        // above the boundary gets no entry.
        val pointsHint = nextTierPremiumReward.boundaryLow - memberPoints

        if (pointsHint > 0F) {
          MemberPremiumReward(
            rewardId = reward.name,
            name = reward.name,
            description = reward.description,
            tierId = reward.tierId ?: 0,
            status = RewardStatus.LOCKED,
            voucherCode = null,
            rewardIdentifier = reward.rewardIdentifier,
            pointsToUnlock = pointsHint
          )
        } else null
      }
  }.first()
}
