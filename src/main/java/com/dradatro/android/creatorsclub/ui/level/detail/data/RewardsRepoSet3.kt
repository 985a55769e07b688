/*
 * Supplies the third fixed reward set. It has the same four overrides as RewardsRepoSet2 and
 * resolves strings from the given Context in the same way on every call. The content differs in
 * three places. loadRewards adds hype access between the exclusives and early sale entries. The
 * active list swaps the one-year premium reward for free personalization. That premium reward
 * moves to the inactive list, next to special events and hype priority access. Only loadRewards
 * suspends and queries the inherited membershipNameUseCase.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data

import android.content.Context
import com.dradatro.android.creatorsclub.R

/**
 * Available reward set N°3
 */
internal class RewardsRepoSet3 : RewardsRepo() {

    /**
     * Returns three entries in display order. As in set 2, the exclusives title is formatted with
     * the membership name fetched with false.
     */
    override suspend fun loadRewards(context: Context): List<RewardRes> {
        return listOf(
            RewardRes(
                R.drawable.ic_adidas_icon_creators_club_exclusives_1,
                context.getString(R.string.reward_creators_club_exclusives, membershipNameUseCase.getMembershipName(false)),
                context.getString(R.string.reward_creators_club_exclusives_description)
            ),
            RewardRes(
                R.drawable.ic_adidas_icon_hype_general_access,
                context.getString(R.string.reward_hype_access),
                context.getString(R.string.reward_hype_access_description)
            ),
            RewardRes(
                R.drawable.ic_adidas_icon_early_sale_access,
                context.getString(R.string.reward_early_access_sales),
                context.getString(R.string.reward_early_access_sales_description)
            )
        )
    }

    /**
     * Each active entry pairs an icon with a title and a description string. Free personalization
     * takes the place that the one-year premium reward has in set 2.
     */
    override fun getActiveRewards(context: Context) = listOf(
        RewardRes(
            R.drawable.ic_adidas_icon_early_access,
            context.getString(R.string.reward_early_access_products),
            context.getString(R.string.reward_early_access_products_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_edit_and_personalization,
            context.getString(R.string.reward_free_personalization),
            context.getString(R.string.reward_free_personalization_description)
        )
    )

    /**
     * This list has three entries, one more than set 2. The one-year premium entry reuses the icon
     * and description of the three-month entry in the locked list.
     */
    override fun getInactiveRewards(context: Context) = listOf(
        RewardRes(
            R.drawable.ic_adidas_icon_premium_dradatro,
            context.getString(R.string.reward_free_premium_1_year),
            context.getString(R.string.reward_free_premium_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_exclusive_event_access,
            context.getString(R.string.reward_special_events),
            context.getString(R.string.reward_special_events_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_hype_priority_access,
            context.getString(R.string.reward_hype_priority_access),
            context.getString(R.string.reward_hype_priority_access_description)
        )
    )

    /**
     * This list matches set 2's locked list: three-month premium, birthday gift and special
     * offers.
     */
    override fun getLockedRewards(context: Context) = listOf(
        RewardRes(
            R.drawable.ic_adidas_icon_premium_dradatro,
            context.getString(R.string.reward_free_premium_3_months),
            context.getString(R.string.reward_free_premium_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_birthday_gift,
            context.getString(R.string.reward_birthday_gift),
            context.getString(R.string.reward_birthday_gift_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_special_offers,
            context.getString(R.string.reward_special_offers),
            context.getString(R.string.reward_special_offers_description)
        )
    )
}
