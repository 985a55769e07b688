/*
 * Holds the domain form of a member reward row, plus a mapper that keeps only premium rows and
 * converts them.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.model

import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.sqdelight.MemberRewards

/**
 * Domain class of [MemberRewards]
 */
data class MemberPremiumReward(
    val rewardId: String,
    val name: String?,
    val description: String?,
    val tierId: Int?,
    val status: RewardStatus,
    val voucherCode: String?,
    val rewardIdentifier: RewardIdentifier,
    val pointsToUnlock: Float = 0F,
) {
    /**
     * The mapper is an extension on the list, so callers must import it from the companion.
     */
    companion object {
        /**
         * Map list of [MemberRewards] to list of [MemberPremiumReward]
         */
        internal fun List<MemberRewards>.mapToPremiumRewards(): List<MemberPremiumReward> =
            this
            .filter {
                // Rows whose identifier is not premium are dropped before mapping, so only premium
                // rows reach the !! checks below.
                RewardIdentifier.isDradatroPremium(it.rewardIdentifier)
            }
            .map {
                // A premium row with a null status or voucher code throws NullPointerException,
                // and pointsToUnlock keeps its default of 0.
                MemberPremiumReward(
                    it.rewardId,
                    it.name,
                    it.description,
                    it.tierId,
                    it.status!!,
                    it.voucherCode!!,
                    it.rewardIdentifier,
                )
            }
    }
}
