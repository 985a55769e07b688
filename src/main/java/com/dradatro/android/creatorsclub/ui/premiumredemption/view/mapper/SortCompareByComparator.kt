/*
 * Compares rewards only on whether each is an active points voucher: a match ranks greater than a
 * non-match, so an ascending sort puts matches last, and two matches or two non-matches compare
 * equal.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import java.util.Comparator

class SortCompareByComparator : Comparator<MemberPremiumReward> {
    override fun compare(o1: MemberPremiumReward, o2: MemberPremiumReward): Int = compareValuesBy(
        o1.takeIf { RewardIdentifier.isPointsVoucher(it.rewardIdentifier) && it.status == RewardStatus.ACTIVE },
        o2.takeIf { RewardIdentifier.isPointsVoucher(it.rewardIdentifier) && it.status == RewardStatus.ACTIVE }
    ) { it != null }
}
