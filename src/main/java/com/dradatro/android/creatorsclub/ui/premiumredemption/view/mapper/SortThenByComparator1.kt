/*
 * Adds a tie-break to SortCompareByComparator: when both rewards rank equal there, active
 * subscriptions rank greater than other rewards.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import java.util.Comparator

class SortThenByComparator1(private val previous: SortCompareByComparator) : Comparator<MemberPremiumReward> {
    override fun compare(o1: MemberPremiumReward, o2: MemberPremiumReward): Int {
        var result = previous.compare(o1, o2)
        // A nonzero result from the earlier key always wins; e.g. an active and a locked
        // subscription, both non-vouchers, tie first and then give a positive value.
        if (result == 0) {
            result = compareValuesBy(
                o1.takeIf { RewardIdentifier.isDradatroSubscription(it.rewardIdentifier) && it.status == RewardStatus.ACTIVE },
                o2.takeIf { RewardIdentifier.isDradatroSubscription(it.rewardIdentifier) && it.status == RewardStatus.ACTIVE }
            ) { it != null }
        }
        return result
    }
}
