package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo

class GetMemberDetailsUseCase {
    /**
     * Read from RtMembership once, when this use case is constructed.
     */
    private val memberRepo: MemberLocalRepo = RtMembership.memberLocalRepo
}
