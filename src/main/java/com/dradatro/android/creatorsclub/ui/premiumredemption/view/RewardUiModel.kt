/*
 * Holds the display state of one reward, plus a helper that marks which reward in a list is
 * chosen. Besides the constructor values, the model carries a mutable selected flag that
 * selectReward sets in place. Equality, hashing and toString are written by hand so that this flag
 * takes part in them.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view

import com.dradatro.android.creatorsclub.model.RewardIdentifier

public data class RewardUiModel(
    val id: String,
    val voucherCode: String,
    val title: String,
    val description: String,
    val available: Boolean,
    val locked: Boolean,
    val rewardIdentifier: RewardIdentifier,
    val pointsToUnlock: Int,
) {
    /**
     * Declared outside the constructor, so the data class's generated members would leave it out;
     * the hand-written overrides below include it.
     */
    public var selected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardUiModel) return false
        if (id != other.id) return false
        if (voucherCode != other.voucherCode) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (available != other.available) return false
        if (locked != other.locked) return false
        if (selected != other.selected) return false
        if (rewardIdentifier != other.rewardIdentifier) return false
        return pointsToUnlock == other.pointsToUnlock
    }

    /**
     * Combines the same fields as equals, so models that are equal always get the same hash;
     * changing selected on a model changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + voucherCode.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + (if (available) 1 else 0)
        result = result * 31 + (if (locked) 1 else 0)
        result = result * 31 + (if (selected) 1 else 0)
        result = result * 31 + rewardIdentifier.hashCode()
        result = result * 31 + pointsToUnlock.hashCode()
        return result
    }

    override fun toString(): String {
        return "RewardUiModel(id=$id, voucherCode=$voucherCode, title=$title, description=$description, " +
            "available=$available, locked=$locked, selected=$selected, rewardIdentifier=$rewardIdentifier, " +
            "pointsToUnlock=$pointsToUnlock)"
    }
}

// Marks only the reward matching both id and voucher code as selected.
public fun selectReward(rewardId: String, voucherCode: String, rewards: List<RewardUiModel>): List<RewardUiModel> {
    // Mutates the given models and returns a new list holding the same instances. For example,
    // with rewardId "a" and voucherCode "x", only the model with id "a" and code "x" ends up
    // selected, and every other model is cleared.
    return rewards.map { reward ->
        reward.selected = reward.id == rewardId && voucherCode == reward.voucherCode
        reward
    }
}
