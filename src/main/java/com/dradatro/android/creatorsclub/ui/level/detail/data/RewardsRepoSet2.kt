/*
 * Supplies the second fixed reward set for a level's detail screen as RewardRes entries built from
 * drawable and string resources. Each of the four overrides builds a new list on every call and
 * resolves its texts through the Context it is given, so that Context's locale decides the
 * wording. loadRewards is the only suspend override and the only one that calls the inherited
 * membershipNameUseCase. The active, inactive and locked getters read only resources.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data

import android.content.Context
import com.dradatro.android.creatorsclub.R

/**
 * Available reward set N°2
 */
internal class RewardsRepoSet2 : RewardsRepo() {

    /**
     * Returns two entries in display order. The exclusives title takes the membership name,
     * fetched with false, as its format argument. Early sale access follows it.
     */
    override suspend fun loadRewards(context: Context): List<RewardRes> {
        return listOf(
            RewardRes(
                R.drawable.ic_adidas_icon_creators_club_exclusives_1,
                context.getString(R.string.reward_creators_club_exclusives, membershipNameUseCase.getMembershipName(false)),
                context.getString(R.string.reward_creators_club_exclusives_description)
            ), RewardRes(
                R.drawable.ic_adidas_icon_early_sale_access,
                context.getString(R.string.reward_early_access_sales),
                context.getString(R.string.reward_early_access_sales_description)
            )
        )
    }

    /**
     * The active rewards are early product access and the one-year premium reward. The premium
     * reward shares its description string with the three-month premium entry in the locked list.
     */
    override fun getActiveRewards(context: Context) = listOf(
        RewardRes(
            R.drawable.ic_adidas_icon_early_access,
            context.getString(R.string.reward_early_access_products),
            context.getString(R.string.reward_early_access_products_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_premium_dradatro,
            context.getString(R.string.reward_free_premium_1_year),
            context.getString(R.string.reward_free_premium_description)
        )
    )

    /**
     * The special offers entry here uses the same icon and strings as the last entry of the locked
     * list.
     */
    override fun getInactiveRewards(context: Context) = listOf(
        RewardRes(
            R.drawable.ic_adidas_icon_exclusive_event_access,
            context.getString(R.string.reward_special_events),
            context.getString(R.string.reward_special_events_description)
        ),
        RewardRes(
            R.drawable.ic_adidas_icon_special_offers,
            context.getString(R.string.reward_special_offers),
            context.getString(R.string.reward_special_offers_description)
        )
    )

    /**
     * This list holds the same three entries, in the same order, as the locked list in
     * RewardsRepoSet3.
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
