/*
 * Each invocation forwards to fetchAndSaveMemberRewards on RtMembership.memberRepo, which is
 * captured once when the use case is created.
 */
package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.common.MemberRepo

internal class FetchAndSaveRemoteMemberRewardsUseCase {
    private val memberRepo: MemberRepo = RtMembership.memberRepo

    suspend operator fun invoke() = memberRepo.fetchAndSaveMemberRewards()
}
