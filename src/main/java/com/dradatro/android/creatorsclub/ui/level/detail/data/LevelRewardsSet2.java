/*
 * Holds fixed reward tables for four tiers, each a list of three RewardRes entries that pair a
 * drawable with two string resource IDs. The lists are built once in the static initializer and
 * kept in static fields. The singleton INSTANCE serves them through the LevelRewards getters, so
 * every caller gets the same list objects.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data;

import com.dradatro.android.creatorsclub.R$drawable;
import com.dradatro.android.creatorsclub.R$string;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

public final class LevelRewardsSet2 implements LevelRewards {
    /**
     * Its constructor reads nothing, so creating it before the static block below runs still
     * leaves it usable.
     */
    public static final LevelRewardsSet2 INSTANCE = new LevelRewardsSet2();
    /**
     * Lists from Arrays.asList are fixed-size views over their arrays: set works, but add or
     * remove throws UnsupportedOperationException, so callers must copy a list before changing its
     * length.
     */
    public static final List<RewardRes> challengerRewards;
    public static final List<RewardRes> playmakerRewards;
    public static final List<RewardRes> gamechangerRewards;
    public static final List<RewardRes> iconRewards;

    static {
        // Each RewardRes takes the icon drawable, then the reward text, then its description text,
        // as the resource names show. Swapping the two string IDs would still compile but would
        // put text in the wrong slot.
        RewardRes[] rewardResArr = {new RewardRes(R$drawable.ic_adidas_icon_creators_club_exclusives_1, R$string.reward_creators_club_exclusives, R$string.reward_creators_club_exclusives_description), new RewardRes(R$drawable.ic_adidas_icon_hype_general_access, R$string.reward_hype_access, R$string.reward_hype_access_description), new RewardRes(R$drawable.ic_adidas_icon_early_sale_access, R$string.reward_early_access_sales, R$string.reward_early_access_sales_description)};
        // A non-empty array goes through Arrays.asList and an empty one falls back to the shared
        // Kotlin EmptyList; the same pattern repeats for each tier.
        if (rewardResArr.length > 0) {
            challengerRewards = Arrays.asList(rewardResArr);
        } else {
            challengerRewards = EmptyList.INSTANCE;
        }
        // The playmaker tier uses the same premium drawable as the icon tier below, and the two
        // differ in their reward text.
        RewardRes[] rewardResArr2 = {new RewardRes(R$drawable.ic_adidas_icon_premium_dradatro, R$string.reward_free_premium_3_months, R$string.reward_free_premium_description), new RewardRes(R$drawable.ic_adidas_icon_birthday_gift, R$string.reward_birthday_gift, R$string.reward_birthday_gift_description), new RewardRes(R$drawable.ic_adidas_icon_special_offers, R$string.reward_special_offers, R$string.reward_special_offers_description)};
        if (rewardResArr2.length > 0) {
            playmakerRewards = Arrays.asList(rewardResArr2);
        } else {
            playmakerRewards = EmptyList.INSTANCE;
        }
        RewardRes[] rewardResArr3 = {new RewardRes(R$drawable.ic_adidas_icon_early_access, R$string.reward_early_access_products, R$string.reward_early_access_products_description), new RewardRes(R$drawable.ic_adidas_icon_edit_and_personalization, R$string.reward_free_personalization, R$string.reward_free_personalization_description), new RewardRes(R$drawable.ic_adidas_icon_priority_customer_service, R$string.reward_priority_customer_service, R$string.reward_priority_customer_service_description)};
        if (rewardResArr3.length > 0) {
            gamechangerRewards = Arrays.asList(rewardResArr3);
        } else {
            gamechangerRewards = EmptyList.INSTANCE;
        }
        RewardRes[] rewardResArr4 = {new RewardRes(R$drawable.ic_adidas_icon_premium_dradatro, R$string.reward_free_premium_1_year, R$string.reward_free_premium_description), new RewardRes(R$drawable.ic_adidas_icon_exclusive_event_access, R$string.reward_special_events, R$string.reward_special_events_description), new RewardRes(R$drawable.ic_adidas_icon_hype_priority_access, R$string.reward_hype_priority_access, R$string.reward_hype_priority_access_description)};
        if (rewardResArr4.length > 0) {
            iconRewards = Arrays.asList(rewardResArr4);
        } else {
            iconRewards = EmptyList.INSTANCE;
        }
    }

    /**
     * Returns the shared static list itself, not a copy, so every caller sees the same object.
     */
    @Override // com.dradatro.android.creatorsclub.ui.level.detail.data.LevelRewards
    public List<RewardRes> getRewardsChallenger() {
        return challengerRewards;
    }

    @Override // com.dradatro.android.creatorsclub.ui.level.detail.data.LevelRewards
    public List<RewardRes> getRewardsGamechanger() {
        return gamechangerRewards;
    }

    @Override // com.dradatro.android.creatorsclub.ui.level.detail.data.LevelRewards
    public List<RewardRes> getRewardsIcon() {
        return iconRewards;
    }

    @Override // com.dradatro.android.creatorsclub.ui.level.detail.data.LevelRewards
    public List<RewardRes> getRewardsPlaymaker() {
        return playmakerRewards;
    }
}
