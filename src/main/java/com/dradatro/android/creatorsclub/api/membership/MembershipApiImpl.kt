/*
 * Derives the user's membership type from three local-repository flows and maps the stored member
 * record to MemberDetails. The type is recomputed whenever member statuses, sorted market tiers or
 * membership markets emit, and each recomputation reads the Lite flag once to pick between the two
 * membership kinds.
 */
package com.dradatro.android.creatorsclub.api.membership

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.domain.MemberDetails
import com.dradatro.android.creatorsclub.api.domain.MembershipType
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class MembershipApiImpl : MembershipApi {

    private val memberLocalRepo = RtMembership.getMemberLocalRepo()
    private val membershipConfig = RtMembership.getConfig()
    private val membershipLiteUseCase = HasMembershipLiteUseCase()
    private val marketsLocalRepo = RtMembership.getMarketsLocalRepo()

    override suspend fun getMembershipType(): Flow<MembershipType> {
        // combine emits nothing until all three sources have emitted at least once.
        return combine(
            memberLocalRepo.getAllMemberStatusForUser(),
            marketsLocalRepo.getMarketTiersSorted(),
            marketsLocalRepo.observeMembershipMarkets()) { memberStatus, memberTiers, membershipMarkets ->

            // A membership needs a matching status, tier and market entry
            if (memberStatus.any { it.country == membershipConfig.eligibleCountries } &&
                memberTiers.any { it.country == membershipConfig.eligibleCountries } &&
                membershipMarkets.any { it.country == membershipConfig.eligibleCountries }
            ) {
                // Only the first Lite value is read per recomputation, so a Lite change on its own
                // emits no new type until one of the source flows emits.
                if (membershipLiteUseCase.observeHasMembershipLite().first()) {
                    MembershipType.MEMBERSHIP_LITE
                } else {
                    MembershipType.MEMBERSHIP
                }
            } else {
                MembershipType.NO_MEMBERSHIP
            }
        }.distinctUntilChanged()
    }

    override suspend fun getMemberDetails(): MemberDetails? {
        // A missing record gives null; otherwise its userId, country and memberId build a new
        // MemberDetails.
        return memberLocalRepo.getMemberDetails()?.let {
            MemberDetails(
                it.userId,
                it.country,
                it.memberId
            )
        }
    }
}
