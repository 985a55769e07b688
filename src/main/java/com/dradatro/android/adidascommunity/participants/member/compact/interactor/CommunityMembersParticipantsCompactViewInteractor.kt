/*
 * Supplies the texts and navigation for a compact participants view, built from two participant
 * counts and an optional goal using the context's string resources. Each text method returns an
 * empty string when no context was given, and each navigation method then does nothing.
 */
package com.dradatro.android.adidascommunity.participants.member.compact.interactor

import android.content.Context
import android.content.Intent
import com.dradatro.android.adidascommunity.R
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.list.view.ARParticipantsListExtras
import com.dradatro.android.adidascommunity.participants.base.list.view.CommunityParticipantsListActivity

/**
 * Interactor class for the community members participant compact view
 */
class CommunityMembersParticipantsCompactViewInteractor(private val context: Context?) : CommunityParticipantsContract.ViewInteractor {
    override fun getHeaderTitle(participantsFromRtApi: Int, participantsFromAdidasApi: Int, participantsGoal: Int, numberOfExcludedUsers: Int): String {
        if (context == null) {
            return ""
        }

        // Any goal other than -1 selects the header with a maximum. E.g. 3 + 2 participants with
        // goal 10 format 5 and 10, while goal -1 formats only the count 5.
        val isGoalExceeded = participantsGoal != -1
        val participantsCount = participantsFromRtApi + participantsFromAdidasApi

        val description = when (isGoalExceeded) {
            true -> context.getString(R.string.ar_participants_header_with_max_restriction, participantsCount, participantsGoal)
            false -> context.getString(R.string.ar_participants_header_without_max_restriction, participantsCount)
        }
        return description
    }

    override fun getSecondaryHeaderTitle(participantsFromRtApi: Int, participantsFromAdidasApi: Int, participantsGoal: Int, numberOfExcludedUsers: Int) = ""

    override fun getExplanationText(participantsFromRtApi: Int, participantsFromAdidasApi: Int): String {
        if (context == null) {
            return ""
        }

        // Only the no-participants case and the only-second-count case produce text; whenever
        // participantsFromRtApi is above zero the result is empty.
        val isJoinedFromWebsite = participantsFromRtApi > 0
        val isJoinedFromRtApi = participantsFromAdidasApi > 0

        val explanationDescription = when (Pair(isJoinedFromWebsite, isJoinedFromRtApi)) {
            Pair(first = false, second = false) -> context.getString(R.string.ar_participants_empty_state)
            Pair(first = false, second = true) -> {
                // The second count is both the plural quantity and the format argument, e.g. 2
                // picks the plural form for 2 and inserts 2. The result is then wrapped in a
                // further string.
                val joinedFromDradatroResString = context.resources.getQuantityString(R.plurals.users_signed_up, participantsFromAdidasApi, participantsFromAdidasApi)
                context.getString(R.string.ar_participants_no_runtastics_signed_up, joinedFromDradatroResString)
            }
            else -> ""
        }

        return explanationDescription
    }

    override fun openParticipantsList(participantType: String, participantsFromRtApi: Int, participantsFromAdidasApi: Int) {
        context?.let {
            val extras = ARParticipantsListExtras(participantType, participantsFromRtApi, participantsFromAdidasApi)
            val intent = Intent(it, CommunityParticipantsListActivity::class.java)
            // The extras travel under the "arg_extras" key, so the receiving side must read them
            // by that same name.
            intent.putExtra("arg_extras", extras)
            it.startActivity(intent)
        }
    }

    override fun openUserProfile(userId: String) {
        context?.let {
            val launcher = RtAdidasCommunity.getConfig(context)
            // Passes "participants_snippet" as the third argument, where the full list passes
            // "participants_screen".
            launcher.openUserProfile(context, userId, "participants_snippet")
        }
    }

}
