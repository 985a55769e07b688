/*
 * Builds the compact members block's texts and navigation from a nullable Context. loadPage opens
 * the full participants list screen with the counts and group id, and the text methods format
 * string resources from the counts. With a null context, navigation does nothing and the text
 * methods return an empty string.
 */
package com.dradatro.android.adidascommunity.participants.crew.member.compact.interactor

import android.content.Context
import android.content.Intent
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.list.view.ARParticipantsListExtras
import com.dradatro.android.adidascommunity.participants.base.list.view.CommunityParticipantsListActivity
import com.dradatro.android.results.lite.R

internal class CommunityMembersParticipantsCompactViewInteractor(private val context: Context?) :
    CommunityParticipantsContract.ViewInteractor {

    override fun onMemberClicked(userGuid: String) {
        // Without a context the click is ignored.
        val nonNullContext = context
            ?: return
        RtAdidasCommunity.initializeConfiguration(nonNullContext)
        throw NullPointerException()
    }

    override fun loadPage(externalCount: Int, memberCount: Int, groupId: String) {
        context?.let {
            // The counts and group id travel to the list screen in one extras object under the
            // literal key "arg_extras".
            val extras = ARParticipantsListExtras(externalCount, false, memberCount, groupId)
            val intent = Intent(it, CommunityParticipantsListActivity::class.java)
            intent.putExtra("arg_extras", extras)
            it.startActivity(intent)
        }
    }

    override fun getHeaderTitle(externalCount: Int, memberCount: Int, maxCount: Int, overallCount: Int): String = ""

    override fun getExplanation(externalCount: Int, memberCount: Int): String {
        val context = context ?: return ""
        // Branches on whether each count is positive. Counts of 0 and 0 give the empty-state text,
        // and 0 external with 3 members gives the no-sign-ups text with a plural quantity of 3.
        // Any positive external count gives an empty string.
        return when ((externalCount > 0) to (memberCount > 0)) {
            false to false -> context.getString(R.string.ar_participants_empty_state)
            false to true -> context.getString(
                R.string.ar_participants_no_runtastics_signed_up,
                context.resources.getQuantityString(
                    R.plurals.users_signed_up,
                    memberCount,
                    memberCount
                )
            )
            else -> ""
        }
    }

    override fun getCompactTitle(externalCount: Int, memberCount: Int, maxCount: Int, overallCount: Int): String {
        return context?.run {
            // A maxCount of -1 means no limit. For example, 2 external and 3 members with maxCount
            // 10 give the restricted header with 5 and 10, while maxCount -1 gives the plain
            // header with 5.
            val restrictedNumberOfItemsOnScreen = maxCount != -1
            val totalParticipants = externalCount + memberCount
            when (restrictedNumberOfItemsOnScreen) {
                true -> getString(
                    R.string.ar_participants_header_with_max_restriction,
                    totalParticipants,
                    maxCount
                )
                false -> getString(R.string.ar_participants_header_without_max_restriction, totalParticipants)
            }
        }.orEmpty()
    }
}
