package com.dradatro.android.adidascommunity.participants.crew.compact.interactor

import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract
import com.dradatro.android.network.groups.data.member.MemberFilter

/**
 * Restricts members to the captain, coach and crew_runner roles and searches by first and last
 * name.
 */
class CommunityCrewRequestParamsInteractor : CommunityParticipantsContract.RequestParamsInteractor {

    override val filter
        get() = MemberFilter(listOf("captain", "coach", "crew_runner"))

    override fun getSearchFields() = arrayOf("first_name", "last_name")
}
