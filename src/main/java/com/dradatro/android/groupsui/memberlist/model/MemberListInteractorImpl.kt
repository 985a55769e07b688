package com.dradatro.android.groupsui.memberlist.model

import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.user2.UserRepo

class MemberListInteractorImpl(private val userRepo: UserRepo) :
    MemberListContract.Interactor {
    /**
     * Adult means age 18 or more; age 17 gives false.
     */
    override val isAdult: Boolean
        get() = userRepo.age() > 17
}
