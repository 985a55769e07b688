/*
 * Fetches the member's engagements remotely as a suspend call, pulls the engagement list out of
 * the response, and converts it into MemberEngagement items. The outcome comes back as a
 * MemberEngagementsResult, so callers branch on success or error rather than catching exceptions.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.member.getEngagementList
import com.dradatro.android.creatorsclub.repo.remote.MemberRemoteRepo
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.data.MemberEngagement
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.data.toMemberEngagements

class GetMemberEngagementsUseCase() {

    private val memberRemoteRepo: MemberRemoteRepo = RtMembership.memberRemoteRepo

    suspend fun getMemberEngagements(): MemberEngagementsResult {
        return try {
            val response = MemberRemoteRepo.getMemberEngagements()
            val engagementResponse = response.getEngagementList()
            val engagements = engagementResponse.toMemberEngagements()

            MemberEngagementsResult.MemberEngagements(engagements)
        } catch (e: Exception) {
            MemberEngagementsResult.MemberEngagementError(e)
        }
    }

    sealed class MemberEngagementsResult {
        class MemberEngagementError(val exception: Exception) : MemberEngagementsResult()
        class MemberEngagements(val engagements: List<MemberEngagement>) :
            MemberEngagementsResult()
    }

    /**
     * Pairs one date value with the engagements listed for it.
     */
    data class EngagementDay(val date: Long, val engagements: List<MemberEngagement>)
}
