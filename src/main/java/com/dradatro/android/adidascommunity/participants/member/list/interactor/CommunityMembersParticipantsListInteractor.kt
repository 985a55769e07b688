/*
 * Supplies the titles, explanation text and profile navigation for the full participants list,
 * built from two participant counts, an optional goal and the number of excluded users. Each text
 * method returns an empty string without a context. The titles are chosen by matching a nested
 * pair of three flags.
 */
package com.dradatro.android.adidascommunity.participants.member.list.interactor

import android.content.Context
import com.dradatro.android.adidascommunity.R
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract

/**
 * Interactor class for the community members participants list
 */
class CommunityMembersParticipantsListInteractor(private val context: Context?) : CommunityParticipantsContract.ViewInteractor {

    override fun getHeaderTitle(participantsFromRtApi: Int, participantsFromAdidasApi: Int, participantsGoal: Int, numberOfExcludedUsers: Int): String {
        if (context == null) {
            return ""
        }

        val hasExcludedUsers = numberOfExcludedUsers > 0
        val isJoinedFromAdidasApi = participantsFromAdidasApi > 0
        val isGoalAvailable = participantsGoal > 0
        val participantsCount = participantsFromRtApi + participantsFromAdidasApi

        // A main title appears only when there are excluded users and the second count is above
        // zero. E.g. excluded 1, counts 4 and 2 and goal 10 format 6 and 10, while goal 0 formats
        // only 6; every other combination gives an empty title.
        return when (Pair(Pair(hasExcludedUsers, isJoinedFromAdidasApi), isGoalAvailable)) {
            Pair(Pair(true, true), true) -> context.getString(R.string.ar_participants_list_title_with_max_restriction, participantsCount, participantsGoal)
            Pair(Pair(true, true), false) -> context.getString(R.string.ar_participants_list_title, participantsCount)
            else -> ""
        }
    }

    override fun getSecondaryHeaderTitle(participantsFromRtApi: Int, participantsFromAdidasApi: Int, participantsGoal: Int, numberOfExcludedUsers: Int): String {
        if (context == null) {
            return ""
        }

        val hasExcludedUsers = numberOfExcludedUsers > 0
        val isJoinedFromAdidasApi = participantsFromAdidasApi > 0
        val isGoalAvailable = participantsGoal > 0

        // Also needs excluded users. With a second count of zero it shows the first count, plus
        // the goal when above zero, e.g. 4 and 10; with a second count above zero it shows a plain
        // string whatever the goal.
        return when (Pair(Pair(hasExcludedUsers, isJoinedFromAdidasApi), isGoalAvailable)) {
            Pair(Pair(true, false), true) -> context.getString(R.string.ar_dradatro_participants_with_max_restriction, participantsFromRtApi, participantsGoal)
            Pair(Pair(true, false), false) -> context.getString(R.string.ar_dradatro_participants_header_with_count, participantsFromRtApi)
            Pair(Pair(true, true), true) -> context.getString(R.string.ar_dradatro_participants)
            Pair(Pair(true, true), false) -> context.getString(R.string.ar_dradatro_participants)
            else -> ""
        }
    }

    override fun getExplanationText(participantsFromRtApi: Int, participantsFromAdidasApi: Int): String {
        if (context == null) {
            return ""
        }

        // Each count picks its own plural form and is inserted into it, and both results fill the
        // one explanation string, e.g. counts 1 and 3 give a singular and a plural phrase.
        val joinedFromDradatroResString = context.resources.getQuantityString(R.plurals.ar_explanation_participants_joined_from_dradatro, participantsFromRtApi, participantsFromRtApi)
        val joinedFromWebsiteResString = context.resources.getQuantityString(R.plurals.ar_explanation_participants_joined_from_website, participantsFromAdidasApi, participantsFromAdidasApi)

        return context.getString(R.string.ar_explanation_of_joining_participants, joinedFromDradatroResString, joinedFromWebsiteResString)
    }

    override fun openUserProfile(userId: String) {
        context?.let {
            val launcher = RtAdidasCommunity.getConfig(context)
            // Passes "participants_screen" where the compact view passes "participants_snippet".
            launcher.openUserProfile(context, userId, "participants_screen")
        }
    }

    override fun openParticipantsList(participantType: String, participantsFromRtApi: Int, participantsFromAdidasApi: Int) {
        // NO-OP
    }
}
