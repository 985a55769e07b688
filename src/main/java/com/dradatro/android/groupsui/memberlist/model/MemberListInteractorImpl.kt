package com.dradatro.android.groupsui.memberlist.model

import com.dradatro.android.user2.UserRepo

/**
 * The member list's interactor of the current screens (overview, member list); the older detail
 * screen's MemberListContract.Interactor is not what it serves.
 */
class MemberListInteractorImpl(private val userRepo: UserRepo) {
    /**
     * Adult means age 18 or more; age 17 gives false.
     */
    val isAdult: Boolean
        get() = userRepo.age() > 17
}
