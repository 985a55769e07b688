/*
 * Implements the crew list's participants view interactor around a nullable Context that only
 * member clicks read. loadPage does nothing, and all three text builders return empty strings.
 */
package com.dradatro.android.adidascommunity.participants.crew.list.interactor

import android.content.Context
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract

internal class CommunityCrewParticipantsListInteractor(private val context: Context?) :
    CommunityParticipantsContract.ViewInteractor {

    override fun onMemberClicked(userGuid: String) {
        // A null context ends click handling before the community configuration is initialized.
        val nonNullContext = context
            ?: return
        RtAdidasCommunity.initializeConfiguration(nonNullContext)
        throw NullPointerException()
    }

    override fun loadPage(externalCount: Int, memberCount: Int, groupId: String) {}

    override fun getHeaderTitle(externalCount: Int, memberCount: Int, maxCount: Int, overallCount: Int): String = ""

    override fun getExplanation(externalCount: Int, memberCount: Int): String = ""

    override fun getCompactTitle(externalCount: Int, memberCount: Int, maxCount: Int, overallCount: Int): String = ""
}
