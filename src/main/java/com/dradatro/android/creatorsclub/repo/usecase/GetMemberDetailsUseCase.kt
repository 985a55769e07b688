package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import kotlinx.coroutines.flow.Flow
import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo

class GetMemberDetailsUseCase {
    /**
     * Read from RtMembership once, when this use case is constructed.
     */
    private val memberRepo: MemberLocalRepo = RtMembership.memberLocalRepo

    /**
     * The member details of the membership country; emits nothing while none are stored.
     */
    suspend operator fun invoke(): Flow<MemberDetails> = memberRepo.getMemberDetailsForCountryFlow()
}
