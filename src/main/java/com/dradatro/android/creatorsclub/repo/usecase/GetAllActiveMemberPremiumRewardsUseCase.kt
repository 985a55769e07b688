package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward.Companion.mapToPremiumRewards
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps only the member rewards that are active and carry a premium reward identifier.
 */
internal class GetAllActiveMemberPremiumRewardsUseCase {
    private val memberLocalRepo: MemberLocalRepo = RtMembership.memberLocalRepo

    suspend fun getAllActiveRewards(): Flow<List<MemberPremiumReward>> =
        memberLocalRepo.getAllMemberRewards()
            .map {
                // Runs again on every emission from the local repo. A reward is kept only if it is
                // ACTIVE and its identifier passes isDradatroPremium. An empty reward list gives
                // an empty result.
                it.mapToPremiumRewards().filter {
                    it.status == RewardStatus.ACTIVE && RewardIdentifier.isDradatroPremium(it.rewardIdentifier)
                }
            }
}
