/*
 * Builds the challenges model from local storage when member details are stored, taking the title
 * from the market's program name and picking joining and completing engagements by id. Repos and
 * dispatcher default to shared instances and IO but can be injected.
 */
package com.dradatro.android.creatorsclub.api.domain.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.domain.MemberDetails
import com.dradatro.android.creatorsclub.api.domain.MembershipMarketEngagement
import com.dradatro.android.creatorsclub.api.domain.MembershipMarketsDataChallenges
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GetChallengesMembershipMarketsUseCase(
    private val membershipApi: MemberLocalRepo = RtMembership.memberLocalRepo,
    private val membershipMarketsApi: MarketsLocalRepo = RtMembership.marketsLocalRepo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Returns null when no member details are stored
     */
    suspend operator fun invoke(): MembershipMarketsDataChallenges? = withContext(dispatcher) {
        // Stays null unless member details exist, which is how the documented null result arises.
        var challenges: MembershipMarketsDataChallenges? = null
        membershipApi.getMemberDetails()?.let {
            MemberDetails(it.userId, it.country, it.memberId)
            // Takes only the first value the market flow emits; a null market or null program name
            // falls back to the fixed default title.
            val title =
                membershipMarketsApi.observeMembershipMarket().first()?.programName
                    ?: "adidas Rewards"

            // Engagements are copied field by field in stored order; firstOrNull takes the
            // earliest with id 42 or 50, leaving a field null when none matches.
            membershipMarketsApi.getMarketEngagements().map { engagement ->
                MembershipMarketEngagement(
                    country = engagement.country,
                    engagementId = engagement.engagementId,
                    type = engagement.type,
                    points = engagement.points,
                    updatedAt = engagement.updatedAt,
                )
            }.also { engagements ->
                challenges = MembershipMarketsDataChallenges(
                    title = title,
                    membershipMarketEngagementForJoining = engagements.firstOrNull { engagement -> engagement.engagementId == 42 },

                    membershipMarketEngagementForCompleting = engagements.firstOrNull { engagement -> engagement.engagementId == 50 }
                )
            }
        }
        challenges
    }
}
