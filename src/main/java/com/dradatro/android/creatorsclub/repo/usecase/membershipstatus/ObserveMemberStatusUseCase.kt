/*
 * Holds a MemberRepo, taken from RtMembership unless one is passed in, and declares no methods.
 */
package com.dradatro.android.creatorsclub.repo.usecase.membershipstatus

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.common.MemberRepo

class ObserveMemberStatusUseCase(val memberRepo: MemberRepo = RtMembership.memberRepo) {}
