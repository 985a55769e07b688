package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

import com.dradatro.android.creatorsclub.sync.MembershipSync

/**
 * Holds a MembershipSync reference and defines no methods.
 */
class ObserveMemberHistorySyncStateUseCase {

    private val membershipSync = MembershipSync
}
