/*
 * Adds a fifth key after SortThenByComparator3: among rewards tied on the four earlier keys,
 * redeemed points vouchers rank greater.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import java.util.Comparator

class SortThenByComparator4(private val previous: SortThenByComparator3) : Comparator<MemberPremiumReward> {
    override fun compare(o1: MemberPremiumReward, o2: MemberPremiumReward): Int {
        var result = previous.compare(o1, o2)
        // Rewards matching none of the five keys, such as a locked points voucher, compare equal
        // to each other and less than any reward that matches a key.
        if (result == 0) {
            result = compareValuesBy(
                o1.takeIf { RewardIdentifier.isPointsVoucher(it.rewardIdentifier) && it.status == RewardStatus.REDEEMED },
                o2.takeIf { RewardIdentifier.isPointsVoucher(it.rewardIdentifier) && it.status == RewardStatus.REDEEMED }
            ) { it != null }
        }
        return result
    }
}
