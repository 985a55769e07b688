/*
 * Two kinds of reward row: a group of rewards without an action, and a single reward that carries
 * one.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.viewmodel

import com.dradatro.android.creatorsclub.ui.level.detail.model.RewardRes

sealed class Rewards {
    data class RewardsNoAction(val rewardRes: List<RewardRes>) : Rewards()
    data class RewardWithAction(val rewardRes: RewardRes) : Rewards()
}
