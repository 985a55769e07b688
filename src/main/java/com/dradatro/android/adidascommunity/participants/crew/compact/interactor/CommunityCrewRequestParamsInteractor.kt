/*
 * Supplies crew request parameters: a MemberFilter over captain, coach and crew_runner, and only
 * the first_name and last_name fields.
 */
package com.dradatro.android.adidascommunity.participants.crew.compact.interactor

import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.network.groups.data.member.MemberFilter

class CommunityCrewRequestParamsInteractor : CommunityParticipantsContract.RequestParamsInteractor {

    override fun getFilter() = MemberFilter(listOf("captain", "coach", "crew_runner"))

    override fun fields() = arrayOf("first_name", "last_name")
}
