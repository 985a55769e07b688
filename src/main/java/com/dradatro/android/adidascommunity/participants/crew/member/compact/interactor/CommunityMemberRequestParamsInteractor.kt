/*
 * Describes what the member request asks for: the roles, first_name and last_name fields, filtered
 * by a one-item list holding "member" that is built anew on each call.
 */
package com.dradatro.android.adidascommunity.participants.crew.member.compact.interactor

import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.network.groups.data.member.MemberFilter

internal class CommunityMemberRequestParamsInteractor : CommunityParticipantsContract.RequestParamsInteractor {

    override fun fields(): Array<String> = arrayOf("roles", "first_name", "last_name")

    override fun getFilter(): MemberFilter = MemberFilter(
        ArrayList(listOf("member"))
    )
}
