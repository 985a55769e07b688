package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward

/**
 * The order of the redemption list (the comparator chain of this package, each kind after the ones
 * before it): rewards of no listed kind first, then redeemed points vouchers, redeemed, locked and
 * active subscriptions, and active points vouchers last. Equal rewards keep their order.
 */
internal fun MemberRewardsUiMapper.sort(rewards: List<MemberPremiumReward>): List<MemberPremiumReward> =
    rewards.sortedWith(
        SortThenByComparator4(SortThenByComparator3(SortThenByComparator2(SortThenByComparator1(SortCompareByComparator()))))
    )
