/*
 * Builds the text for a community participants list header from member counts: a compact title, a
 * header title and an explanation line, each read from string resources through the held Context.
 * Every text method returns an empty string when the Context is null. The title methods choose a
 * resource by testing which of the overall, external and max counts are above zero.
 */
package com.dradatro.android.adidascommunity.participants.crew.member.list.interactor

import android.content.Context
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.results.lite.R

class CommunityMembersParticipantsListInteractor(val context: Context?) :
    CommunityParticipantsContract.ViewInteractor {

    override fun onMemberClicked(userGuid: String) {
        context?.let {
            RtAdidasCommunity.initializeConfiguration(it)
            // nothing usable is available past this point, so the call always ends in a null dereference
            throw NullPointerException()
        }
    }

    override fun loadPage(externalMembersCount: Int, overallGroupMemberCount: Int, groupId: String) {
    }

    override fun getCompactTitle(
        groupMemberCount: Int,
        externalMembersCount: Int,
        maxItems: Int,
        overallGroupMemberCount: Int
    ) = context?.let {
        val hasOverallGroupMemberCount = overallGroupMemberCount > 0
        val hasExternalMemberCount = externalMembersCount > 0
        val hasMaxItems = maxItems > 0
        // The nested pairs form Pair(Pair(overall, external), max), so a branch matches only when
        // all three flags are equal. For example, overall 10, external 3, max 20 and group 5 give
        // the restricted title with 8 and 20. Max 0 gives the plain title with 8, and no external
        // members give an empty string.
        when (hasOverallGroupMemberCount to hasExternalMemberCount to hasMaxItems) {
            true to true to true -> it.getString(
                R.string.ar_participants_list_title_with_max_restriction,
                groupMemberCount + externalMembersCount,
                maxItems
            )
            true to true to false -> it.getString(
                R.string.ar_participants_list_title,
                groupMemberCount + externalMembersCount
            )
            else -> ""
        }
    } ?: ""

    override fun getHeaderTitle(
        groupMemberCount: Int,
        externalMembersCount: Int,
        maxItems: Int,
        overallGroupMemberCount: Int
    ): String {
        val hasOverallGroupMemberCount = overallGroupMemberCount > 0
        val hasExternalMemberCount = externalMembersCount > 0
        val hasMaxItems = maxItems > 0

        return context?.let {
            // Without external members, the header shows the group member count, plus the max when
            // it is positive. With external members, it shows the same count-free title whatever
            // the max. An overall count of zero or less gives an empty string.
            when (hasOverallGroupMemberCount to hasExternalMemberCount to hasMaxItems) {
                true to false to true -> it.getString(
                    R.string.ar_dradatro_participants_with_max_restriction,
                    groupMemberCount,
                    maxItems
                )
                true to false to false -> it.getString(
                    R.string.ar_dradatro_participants_header_with_count,
                    groupMemberCount
                )
                true to true to true -> it.getString(R.string.ar_dradatro_participants)
                true to true to false -> it.getString(R.string.ar_dradatro_participants)
                else -> ""
            }
        } ?: ""
    }


    override fun getExplanation(groupMemberCount: Int, externalMembersCount: Int) = context?.let {
        // Each plural lookup uses its count both to choose the plural form and as its format
        // argument, and the two phrases are then inserted into one outer sentence.
        it.getString(
            R.string.ar_explanation_of_joining_participants,
            it.resources.getQuantityString(
                R.plurals.ar_explanation_participants_joined_from_dradatro,
                groupMemberCount,
                groupMemberCount
            ),
            it.resources.getQuantityString(
                R.plurals.ar_explanation_participants_joined_from_website,
                externalMembersCount,
                externalMembersCount
            )
        )
    } ?: ""

}
