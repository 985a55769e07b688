/*
 * Picks the one reward the card should show. It maps the member's premium rewards to active items,
 * then checks each voucher's stored dismissal flag in order and stops at the first undismissed
 * one.
 */
package com.dradatro.android.creatorsclub.ui.rewards.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import com.dradatro.android.creatorsclub.ui.rewards.preferences.DefaultRedeemRewardCardSettingsPreferences
import com.dradatro.android.creatorsclub.ui.rewards.preferences.RedeemRewardCardSettingsPreferences
import kotlinx.coroutines.flow.firstOrNull

internal class FilterMapByNonDismissedActivePremiumRewardsUseCase : MapActivePremiumRewards {
    // TODO: DI
    private val preferences: RedeemRewardCardSettingsPreferences =
        DefaultRedeemRewardCardSettingsPreferences(RtApplication.getInstance())

    // Returns the first active reward whose card the user has not dismissed; a missing value counts as dismissed
    suspend operator fun invoke(premiumRewards: List<MemberPremiumReward>): ActiveRewardItem? {
        // Checks run one after another in the mapped order, so an earlier undismissed voucher wins
        // and later flags are never read.
        mapActivePremiumRewards(premiumRewards).forEach { reward ->
            val dismissed = preferences.hasUserDismissedRewardCardFlow(reward.voucherCode).firstOrNull() ?: true

            // The labeled return leaves invoke itself, not just this forEach iteration.
            if (dismissed.not()) return@invoke reward
        }

        // Reached when the mapped list is empty or every voucher is dismissed.
        return null
    }
}
