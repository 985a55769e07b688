package com.dradatro.android.creatorsclub.ui.rewards.usecase

import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward

/**
 * Maps the member's premium rewards to the card's reward items.
 */
internal class MapToActivePremiumRewardsUseCase : MapActivePremiumRewards {
    operator fun invoke(premiumRewards: List<MemberPremiumReward>): List<ActiveRewardItem> =
        mapActivePremiumRewards(premiumRewards)
}
