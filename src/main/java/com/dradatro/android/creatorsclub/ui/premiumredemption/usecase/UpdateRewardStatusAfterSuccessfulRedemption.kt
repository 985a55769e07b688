/*
 * Marks one reward REDEEMED in the local member repo, then sets every reward's updated-at to the
 * current epoch milliseconds.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.data.RewardStatus

class UpdateRewardStatusAfterSuccessfulRedemption {

    private val memberLocalRepo = RtMembership.getMemberLocalRepo()
    suspend operator fun invoke(rewardId: String) {
        memberLocalRepo.updateRewardStatus(RewardStatus.REDEEMED, rewardId)

        memberLocalRepo.setUpdatedAtForAllRewards(System.currentTimeMillis())
    }
}
