/*
 * Holds the Groupie sections for the rewards list. Each updateRewards call builds a fresh rewards
 * section from the models and remembers it. It then hands the adapter a group list that contains
 * only that section. The subscription section starts empty and hides itself while it has no items.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter

import com.dradatro.android.creatorsclub.ui.premiumredemption.view.RewardUiModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

public class RewardsAdapter : GroupAdapter<GroupieViewHolder>() {
    public val subscriptionSection: SubscriptionSection = SubscriptionSection().apply {
        setHideWhenEmpty(true)
    }
    public var rewardsSection: RewardsSection? = null

    public fun updateRewards(rewards: List<RewardUiModel>) {
        rewardsSection?.clear()

        val rewardItems = rewards.map { RewardItem(it) }
        val section = RewardsSection().apply {
            addAll(rewardItems)
            setHideWhenEmpty(true)
        }
        rewardsSection = section

        update(listOf(section))
    }

    public class RewardsSection : Section()
    public class SubscriptionSection : Section()
}
