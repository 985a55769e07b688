/*
 * Turns the stream of stored member rewards into a stream of premium rewards that are active or
 * redeemed, ordered for display.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward.Companion.mapToPremiumRewards
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetActiveAndRedeemedMemberPremiumRewardsUseCase {
	/**
	 * The repository is looked up once, when the use case is created.
	 */
	private val memberLocalRepo: MemberLocalRepo = RtMembership.getMemberLocalRepo()
	suspend operator fun invoke(): Flow<List<MemberPremiumReward>> =
		memberLocalRepo.getAllMemberRewards().map {
			// The list is sorted by tier and then reward identifier, with a null tier first. It is
			// then grouped by status, keeping each group's sorted order. The groups follow the
			// order in which each status first appears. For example, tiers 1 REDEEMED, 2 ACTIVE, 3
			// REDEEMED come out as 1, 3, 2.
			it.mapToPremiumRewards().filter { reward -> reward.status == RewardStatus.ACTIVE || reward.status == RewardStatus.REDEEMED }.sortedBy { reward -> reward.tierId }.sortedWith(compareBy<MemberPremiumReward>({ reward -> reward.tierId }, { reward -> reward.rewardIdentifier })).groupBy { reward -> reward.status }.values.flatten()
		}
}
