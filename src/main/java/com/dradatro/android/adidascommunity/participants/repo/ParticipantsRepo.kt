/*
 * Single-method contract that turns participant request parameters into a paged listing of group
 * members.
 */
package com.dradatro.android.adidascommunity.participants.repo

import com.dradatro.android.adidascommunity.participants.paging.ParticipantsListing
import com.dradatro.android.network.groups.domain.GroupMember

interface ParticipantsRepo {
    fun getParticipants(requestParameters: ParticipantsRequestParameters): ParticipantsListing<GroupMember>
}
