/*
 * Implements the markets API by handing each call to a use case created once in the init block.
 * Challenges are fetched on demand through a suspend call, and the Lite flag is exposed as a flow
 * from the membership-lite use case.
 */
package com.dradatro.android.creatorsclub.api.market

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.domain.MembershipMarketsDataChallenges
import com.dradatro.android.creatorsclub.api.domain.usecase.GetChallengesMembershipMarketsUseCase
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import kotlinx.coroutines.flow.Flow

class MembershipMarketsApiImpl : MembershipMarketsApi {

    private val challengesUseCase: GetChallengesMembershipMarketsUseCase
    private val membershipLiteUseCase: HasMembershipLiteUseCase

    init {
        val localRepo = RtMembership.getMarketsLocalRepo()
        challengesUseCase = GetChallengesMembershipMarketsUseCase()
        membershipLiteUseCase = HasMembershipLiteUseCase()
    }

    override suspend fun getChallenges(): MembershipMarketsDataChallenges? {
        // Invokes the use case as a function and returns its nullable result as is.
        return challengesUseCase()
    }

    override fun getMembershipLiteFlow(): Flow<Boolean> {
        return membershipLiteUseCase.observeHasMembershipLite()
    }
}
