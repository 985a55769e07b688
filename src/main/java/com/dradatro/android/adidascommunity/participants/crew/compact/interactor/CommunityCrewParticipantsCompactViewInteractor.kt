/*
 * Provides the view actions for the crew compact list, which depend on an optional Context.
 * loadPage packs the start position, a true flag, the group size and the group id into
 * ARParticipantsListExtras. It then opens CommunityParticipantsListActivity with them under the
 * key arg_extras, and nothing starts when context is null. Of the title methods, only
 * getCompactTitle returns text; the header and the explanation are always empty.
 */
package com.dradatro.android.adidascommunity.participants.crew.compact.interactor

import android.content.Context
import android.content.Intent
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.list.view.ARParticipantsListExtras
import com.dradatro.android.adidascommunity.participants.base.list.view.CommunityParticipantsListActivity
import com.dradatro.android.results.lite.R

class CommunityCrewParticipantsCompactViewInteractor(private val context: Context?) : CommunityParticipantsContract.ViewInteractor {

    override fun onMemberClicked(userGuid: String) {
        if (context != null) {
            RtAdidasCommunity.initializeConfiguration(context)
            throw NullPointerException()
        }
    }

    override fun loadPage(startPosition: Int, groupSize: Int, groupId: String) {
        if (context != null) {
            val extras = ARParticipantsListExtras(
                startPosition,
                true,
                groupSize,
                groupId
            )

            Intent(context, CommunityParticipantsListActivity::class.java).apply {
                putExtra("arg_extras", extras)
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun getCompactTitle(groupMemberCount: Int, showMoreThreshold: Int, maxCount: Int, overallCount: Int): String {
        // Only overallCount is formatted into the crew header string, so the other counts have no
        // effect here. A null context yields an empty title.
        return context?.getString(R.string.ar_crew_participants_header, overallCount) ?: ""
    }

    override fun getHeaderTitle(groupMemberCount: Int, showMoreThreshold: Int, maxCount: Int, overallCount: Int): String {
        return ""
    }

    override fun getExplanation(groupMemberCount: Int, showMoreThreshold: Int): String {
        return ""
    }
}
