/*
 * Ties reward text received as a display name to a fixed enum, with Unknown as the catch-all, and
 * builds display resources for some of its values. Text enters through fromName, which never fails
 * and returns Unknown when nothing matches. The resulting value can be tested with the premium
 * predicates, which only compare against the three DRADATRO_PREMIUM constants. It can also be
 * passed to createRewardRes, which loads an icon, title and description through the caller's
 * Context. Fifteen constants get a RewardRes; every other one, Unknown included, yields null, so
 * callers must handle a missing result.
 */
package com.dradatro.android.creatorsclub.model

import android.content.Context
import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes
import com.dradatro.android.results.lite.R

/**
 * displayName is the only text fromName compares against, ignoring case but not spacing, so input
 * must match it character for character, including the double space in
 * DIGITAL_RECEIPT_FROM__RETAIL's name; the constant names themselves are never matched.
 */
enum class RewardIdentifier(val displayName: String) {

    DRADATRO_PREMIUM_3_MONTHS("Dradatro Premium - 3 months"),
    DRADATRO_PREMIUM_12_MONTHS("Dradatro Premium - 12 months"),
    DRADATRO_PREMIUM_POINTS_VOUCHER("Dradatro Premium"),
    BIRTHDAY_GIFT("Birthday Gift"),
    SPECIAL_OFFERS("special offers"),
    EARLY_ACCESS_TO_PRODUCTS("early access to products"),
    SPECIAL_EVENTS("special events"),
    HYPE_ACCESS("hype access"),
    HYPE_PRIORITY_ACCESS("hype priority access"),
    GIVE_BACK("give back"),
    ADICLUB_EXCLUSIVES("adiClub exclusives"),
    ACCESS_TO_PRE_SALES("access to pre-sales"),
    ADICLUB_ID("adiClub id"),
    PERSONALIZED_CONTENT("personalized content"),
    FREE_PERSONALIZATION("free personalization"),
    S_D_WANDERLUST_VOUCHERS("S&D Wanderlust Vouchers"),
    REACTIVATION_VOUCHER("REACTIVATION Voucher"),
    PWP_5_VOUCHER("PWP5 Voucher"),
    NOW_TV_SKY_SPORTS("NOW TV Sky Sports"),
    TEST_VOUCHER("Test Voucher"),
    ADIRUONETIME_VOUCHER("ADIRUONETIME Voucher"),
    MONETARY_GIFT("Monetary Gift"),
    ADICLUB_WELCOME_OFFER("adiClub Welcome Offer"),
    INFINITE_PLAY("Infinite Play"),
    SPORTS_COMMUNITIES("Sports Communities"),
    TIER_UPGRADE("Tier upgrade"),
    BIRTHDAY_VOUCHER("Birthday Voucher"),
    CWP_VOUCHER("CWP Voucher"),
    PERCENTAGE_GIFT("Percentage Gift"),
    WELCOME_VOUCHER("Welcome Voucher"),
    PRP_VOUCHER("PRP Voucher"),
    NOW_TV_ENTERTAINMENT("NOW TV Entertainment"),
    DIGITAL_RECEIPT_FROM__RETAIL("Digital Receipt from  Retail"),
    PRIORITY_CUSTOMER_SERVICE("Priority Customer Service"),
    WELCOME_OFFER("Welcome Offer"),
    SOFAR_SOUNDS_VOUCHER("Sofar Sounds Voucher"),
    WAITINGLIST_VOUCHER("WAITINGLIST Voucher"),
    NOW_TV_CINEMA("NOW TV Cinema"),

    /**
     * Kept last and returned by fromName for any unmatched text; it also matches the literal text
     * "unknown" itself, and createRewardRes gives null for it.
     */
    Unknown("Unknown");

    companion object {
        /**
         * Scans values() in declaration order and returns the first case-insensitive match, so if
         * two display names ever differed only in case, the later constant could never be
         * returned. For example "Hype Access" gives HYPE_ACCESS, while "HYPE_ACCESS" gives Unknown
         * because the underscore is not in the display name.
         */
        fun fromName(id: String): RewardIdentifier {
            for (rewardIdentifier in values()) {
                if (rewardIdentifier.displayName.equals(id, ignoreCase = true)) {
                    return rewardIdentifier
                }
            }
            // Reached for any input with no matching display name; the method has no null return
            // and no exception path.
            return Unknown
        }

        /**
         * Only the two time-based premium rewards count here. The points voucher is left out,
         * unlike in isDradatroPremium.
         */
        fun isDradatroSubscription(identifier: RewardIdentifier): Boolean {
            return identifier == DRADATRO_PREMIUM_3_MONTHS || identifier == DRADATRO_PREMIUM_12_MONTHS
        }

        /**
         * True for the points voucher alone, which is exactly the difference between
         * isDradatroPremium and isDradatroSubscription.
         */
        fun isPointsVoucher(identifier: RewardIdentifier): Boolean {
            return identifier == DRADATRO_PREMIUM_POINTS_VOUCHER
        }

        /**
         * Superset of isDradatroSubscription that also includes the points voucher.
         */
        fun isDradatroPremium(identifier: RewardIdentifier): Boolean {
            return identifier == DRADATRO_PREMIUM_3_MONTHS
                    || identifier == DRADATRO_PREMIUM_12_MONTHS
                    || identifier == DRADATRO_PREMIUM_POINTS_VOUCHER
        }

        /**
         * Returns null rather than throwing for constants without a branch. Each branch reads
         * strings from the given Context, so the text follows that Context's resources;
         * membershipName is used only in the points voucher description and the ADICLUB_EXCLUSIVES
         * and ADICLUB_ID titles.
         */
        fun createRewardRes(identifier: RewardIdentifier, context: Context, membershipName: String): RewardRes? {
            // Every branch returns, so the else branch is what lets the function end without a
            // missing return.
            when (identifier) {
                DRADATRO_PREMIUM_3_MONTHS -> {
                    // The 3-month and 12-month branches share the premium icon and the same
                    // description resource and differ only in the title string.
                    val title = context.getString(R.string.reward_free_premium_3_months)
                    val description = context.getString(
                        R.string.membership_reward_info_premium_reward_description
                    )
                    // RewardRes receives the drawable resource ID together with the already
                    // resolved title and description strings.
                    return RewardRes(
                        R.drawable.ic_adidas_icon_premium_dradatro, title, description
                    )
                }
                DRADATRO_PREMIUM_12_MONTHS        -> {
                    val title = context.getString(R.string.reward_free_premium_1_year)
                    val description = context.getString(R.string.membership_reward_info_premium_reward_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_premium_dradatro, title, description
                    )
                }
                DRADATRO_PREMIUM_POINTS_VOUCHER   -> {
                    // The title's format argument is the literal text "3 months" rather than a
                    // string resource, while the description is formatted with membershipName.
                    val title = context.getString(R.string.membership_redeem_premium_with_points_item_title, "3 months")
                    val description = context.getString(
                        R.string.membership_redeem_premium_with_points_item_description,
                        membershipName
                    )
                    return RewardRes(
                        R.drawable.ic_adidas_icon_premium_dradatro, title, description
                    )
                }
                // From here, each branch pairs its own title and description resources with a
                // distinct icon, none of which is shared with the premium branches.
                BIRTHDAY_GIFT                      -> {
                    val title = context.getString(R.string.reward_birthday_gift)
                    val description = context.getString(R.string.reward_birthday_gift_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_birthday_gift, title, description
                    )
                }
                SPECIAL_OFFERS                     -> {
                    val title = context.getString(R.string.reward_special_offers)
                    val description = context.getString(R.string.reward_special_offers_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_special_offers, title, description
                    )
                }
                EARLY_ACCESS_TO_PRODUCTS           -> {
                    val title = context.getString(R.string.reward_early_access_products)
                    val description = context.getString(R.string.reward_early_access_products_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_early_access, title, description
                    )
                }
                SPECIAL_EVENTS                     -> {
                    val title = context.getString(R.string.reward_special_events)
                    val description = context.getString(R.string.reward_special_events_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_exclusive_event_access, title, description
                    )
                }
                HYPE_ACCESS                        -> {
                    val title = context.getString(R.string.reward_hype_access)
                    val description = context.getString(R.string.reward_hype_access_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_hype_general_access, title, description
                    )
                }
                HYPE_PRIORITY_ACCESS               -> {
                    val title = context.getString(R.string.reward_hype_priority_access)
                    val description = context.getString(R.string.reward_hype_priority_access_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_hype_priority_access, title, description
                    )
                }
                GIVE_BACK                          -> {
                    val title = context.getString(R.string.reward_give_back_title)
                    val description = context.getString(R.string.reward_give_back_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_give_back, title, description
                    )
                }
                ADICLUB_EXCLUSIVES                 -> {
                    // membershipName goes into the title here; the description takes no format
                    // arguments.
                    val title = context.getString(R.string.reward_creators_club_exclusives, membershipName)
                    val description = context.getString(R.string.reward_creators_club_exclusives_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_membership_exclusives, title, description
                    )
                }
                ACCESS_TO_PRE_SALES                -> {
                    val title = context.getString(R.string.reward_early_access_sales)
                    val description = context.getString(R.string.reward_early_access_sales_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_early_sale_access, title, description
                    )
                }
                ADICLUB_ID                         -> {
                    // As with ADICLUB_EXCLUSIVES, membershipName is formatted into the title only.
                    val title = context.getString(R.string.reward_membership_id, membershipName)
                    val description = context.getString(R.string.reward_creator_id_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_membership_pass, title, description
                    )
                }
                PERSONALIZED_CONTENT               -> {
                    val title = context.getString(R.string.reward_personalized_content_title)
                    val description = context.getString(R.string.reward_personalized_content_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_personalized_content, title, description
                    )
                }
                FREE_PERSONALIZATION               -> {
                    val title = context.getString(R.string.reward_free_personalization)
                    val description = context.getString(R.string.reward_free_personalization_description)
                    return RewardRes(
                        R.drawable.ic_adidas_icon_edit_and_personalization, title, description
                    )
                }
                else                               -> {
                    // Every remaining constant, including the vouchers, the NOW TV and welcome
                    // entries and Unknown, reaches here, so a new constant needs its own branch
                    // above to get a RewardRes.
                    return null
                }
            }
        }
    }
}
