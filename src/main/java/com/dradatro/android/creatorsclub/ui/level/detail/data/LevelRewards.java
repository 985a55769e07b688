/*
 * Contract for four tier reward lists, where each getter returns the RewardRes entries for one
 * tier.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data;

import java.util.List;

public interface LevelRewards {
    List<RewardRes> getRewardsChallenger();

    List<RewardRes> getRewardsGamechanger();

    List<RewardRes> getRewardsIcon();

    List<RewardRes> getRewardsPlaymaker();
}
