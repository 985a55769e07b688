/*
 * Builds the reward lists for a level detail screen, resolving string resources through the
 * caller's Context into RewardRes entries. Each method returns a new list of three entries in a
 * fixed order. Because every string is resolved when the method is called, the text follows that
 * Context's current configuration, so the lists must be built again for a new locale. The
 * challenger list is the only one that depends on outside state: it reads membershipNameUseCase,
 * which this class does not declare, and is a suspend override. The active, inactive and locked
 * lists use only fixed resources.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data

import android.content.Context

import com.dradatro.android.creatorsclub.R

class RewardsRepoSet1: RewardsRepo() {
    override suspend fun rewardsChallenger(context: Context): List<RewardRes> {
        // The membership name is fetched first because the first card's title is built from it.
        val membershipName = membershipNameUseCase.getMembershipName(false)
        // The name is passed as a format argument to getString, which formats it into the
        // reward_creators_club_exclusives string. If that string had no placeholder, the extra
        // argument would simply be ignored. A missing resource id makes getString throw
        // Resources.NotFoundException.
        val membershipRewardTitle = context.getString(R.string.reward_creators_club_exclusives, membershipName)
        val membershipRewardDescription = context.getString(R.string.reward_creators_club_exclusives_description)
        // The order is exclusives, hype access and then early sale access. Only the first title
        // varies between calls, and the two later cards are fixed.
        return listOf(
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_creators_club_exclusives_1,
                titleRes = membershipRewardTitle,
                descriptionRes = membershipRewardDescription
            ),
           RewardRes(
                iconRes = R.drawable.ic_adidas_icon_hype_general_access,
                titleRes = context.getString(R.string.reward_hype_access),
                descriptionRes = context.getString(R.string.reward_hype_access_description)
           ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_early_sale_access,
                titleRes = context.getString(R.string.reward_early_access_sales),
                descriptionRes = context.getString(R.string.reward_early_access_sales_description)
            )
        )
    }

    /**
     * The three rewards shown as active have fixed text and icons, with no membership lookup, so
     * this can stay a plain function.
     */
    override fun getActiveRewards(context: Context): List<RewardRes> {
        return listOf(
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_early_access,
                titleRes = context.getString(R.string.reward_early_access_products),
                descriptionRes = context.getString(R.string.reward_early_access_products_description)
            ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_edit_and_personalization,
                titleRes = context.getString(R.string.reward_free_personalization),
                descriptionRes = context.getString(R.string.reward_free_personalization_description)
            ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_priority_customer_service,
                titleRes = context.getString(R.string.reward_priority_customer_service),
                descriptionRes = context.getString(R.string.reward_priority_customer_service_description)
            )
        )
    }

    /**
     * The first inactive entry uses the same premium icon and description as the first locked
     * entry, and only its title resource differs.
     */
    override fun getInactiveRewards(context: Context): List<RewardRes> {
        return listOf(
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_premium_dradatro,
                titleRes = context.getString(R.string.reward_free_premium_1_year),
                descriptionRes = context.getString(R.string.reward_free_premium_description)
            ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_exclusive_event_access,
                titleRes = context.getString(R.string.reward_special_events),
                descriptionRes = context.getString(R.string.reward_special_events_description)
            ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_hype_priority_access,
                titleRes = context.getString(R.string.reward_hype_priority_access),
                descriptionRes = context.getString(R.string.reward_hype_priority_access_description)
            )
        )
    }

    /**
     * The locked list mirrors that pattern. The premium entry here uses the three-month title
     * where the inactive list uses the one-year title, and is followed by the birthday gift and
     * special offers entries.
     */
    override fun getLockedRewards(context: Context): List<RewardRes> {
        return listOf(
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_premium_dradatro,
                titleRes = context.getString(R.string.reward_free_premium_3_months),
                descriptionRes = context.getString(R.string.reward_free_premium_description)
            ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_birthday_gift,
                titleRes = context.getString(R.string.reward_birthday_gift),
                descriptionRes = context.getString(R.string.reward_birthday_gift_description)
            ),
            RewardRes(
                iconRes = R.drawable.ic_adidas_icon_special_offers,
                titleRes = context.getString(R.string.reward_special_offers),
                descriptionRes = context.getString(R.string.reward_special_offers_description)
            )
        )
    }
}
