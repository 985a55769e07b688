package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.usecase.GetMarketTiersUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import com.dradatro.android.sqdelight.MemberTiers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Combines the market tiers with the member's active and redeemed rewards and the locked rewards.
 * Locked rewards that are already active or redeemed are left out.
 *
 * Only the first combined value is returned, so call again to refresh the market tiers or the rewards.
 */
class GetMarketTiersAndRewardsUseCase {

    private val config = RtMembership.getConfig()
    private val marketTiersUseCase = GetMarketTiersUseCase(config = config)
    private val activeAndRedeemedRewardsUseCase = GetActiveAndRedeemedMemberPremiumRewardsUseCase()
    private val lockedRewardsUseCase = GetLockedRewardsUseCase()

    class RewardsMarketTiers(
        val tiers: List<MemberTiers>,
        val rewards: List<MemberPremiumReward>
    ) {
        // Two instances are equal when both their rewards and tiers lists are equal, in the same
        // order.
        override fun equals(other: Any?): Boolean =
            (other as? RewardsMarketTiers)?.rewards == rewards &&
                (other as? RewardsMarketTiers)?.tiers == tiers

        // All instances share one hash, which still agrees with equals.
        override fun hashCode(): Int = javaClass.hashCode()
    }

    /**
     * Suspends until both flows have emitted once, then stops collecting.
     */
    suspend operator fun invoke(): RewardsMarketTiers =
        combine(
            marketTiersUseCase.getMarketTiers(),
            activeAndRedeemedRewardsUseCase(),
        ) { tiers, rewards ->
            val lockedRewards = lockedRewardsUseCase()
            // Locked rewards matching an active or redeemed identifier are dropped, and the rest
            // come first; locked A, B, C with active B gives A, C, B.
            val memberPremiumRewards = lockedRewards
                .filterNot { lockedReward -> rewards.map { it.rewardIdentifier }
                    .contains(lockedReward.rewardIdentifier) }
                .plus(rewards)
            RewardsMarketTiers(tiers, memberPremiumRewards)
        }.first()

}
