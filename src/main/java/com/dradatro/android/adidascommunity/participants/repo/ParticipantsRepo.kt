package com.dradatro.android.adidascommunity.participants.repo

import com.dradatro.android.adidascommunity.participants.paging.ParticipantsListing

/**
 * CommunityParticipantsRepo implements this with paging over RtNetworkGroups.
 */
interface ParticipantsRepo {
    fun getParticipants(requestParameters: ParticipantsRequestParameters): ParticipantsListing<*>
}
