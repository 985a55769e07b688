/*
 * Turns a claimed offer, as returned by the network, into one member reward and writes it to the
 * local member store.
 */
package com.dradatro.android.creatorsclub.repo.usecase.offers

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsBulkNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsNetwork
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferNetwork
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo

class AddMemberRewardLocallyAfterClaimUseCase(
    private val memberLocalRepo: MemberLocalRepo = RtMembership.memberLocalRepo
) {
    suspend fun addRewardLocally(claimOfferNetwork: ClaimOfferNetwork){
        // Builds a one-item MemberRewardsBulkNetwork so that the existing addMemberRewards path
        // can store it; count is set to 1 to match the single-item list.
        val bulkRewards = MemberRewardsBulkNetwork(
            count = 1,
            rewards = listOf(
                MemberRewardsNetwork(
                    rewardId = claimOfferNetwork.id.toString(),
                    name = claimOfferNetwork.name,
                    description = claimOfferNetwork.description,
                    tierId = claimOfferNetwork.tierId.toInt(),
                    rewardIdentifier = claimOfferNetwork.rewardIdentifier,
                    voucherCode = claimOfferNetwork.code,
                    status = claimOfferNetwork.status.statusType
                )
            )
        )

        memberLocalRepo.addMemberRewards(bulkRewards)
    }

}
