/*
 * Adds a third key after SortThenByComparator1: among rewards still tied, locked subscriptions
 * rank greater than the rest.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import java.util.Comparator

class SortThenByComparator2(private val previous: SortThenByComparator1) : Comparator<MemberPremiumReward> {
    override fun compare(o1: MemberPremiumReward, o2: MemberPremiumReward): Int {
        var result = previous.compare(o1, o2)
        // Booleans compare false before true, so o1 locked and o2 redeemed gives a positive result
        // and the reverse a negative one.
        if (result == 0) {
            result = compareValuesBy(
                o1.takeIf { RewardIdentifier.isDradatroSubscription(it.rewardIdentifier) && it.status == RewardStatus.LOCKED },
                o2.takeIf { RewardIdentifier.isDradatroSubscription(it.rewardIdentifier) && it.status == RewardStatus.LOCKED }
            ) { it != null }
        }
        return result
    }
}
