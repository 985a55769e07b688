/*
 * Chooses group-leaderboard banners and empty states from the member count given at construction,
 * the row count and whether the user's own row is present. Unlike the other mappers, its empty
 * state also covers a single-row list, so a user alone in a group sees an invite state.
 * defaultInviteShown is true under exactly the condition of the first invite branch.
 */
package com.dradatro.android.leaderboard.feature.empty

import com.dradatro.android.leaderboard.feature.EmptyBanner
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R

class GroupsEmptyStateUiMapper(
    memberCount: Int,
    filterConfiguration: FilterConfiguration,
    userData: LeaderboardUserData
) : BaseEmptyStateUiMapper(filterConfiguration, userData) {
    /**
     * A memberCount of 0 or less makes both flags false. buildBanner then shows no banner, and
     * emptyState falls to the generic error.
     */
    private val hasMembers = memberCount >= 1
    private val singleMember = memberCount == 1
    override fun buildBanner(listSize: Int, myListItem: ListItem?) =
        when {
            listSize == 0 -> EmptyBanner(textResId = 0)
            // For example, memberCount 4, listSize 1 and the user's own row present give the
            // INVITE banner. A memberCount of 1 matches here too.
            hasMembers && listSize == 1 && myListItem != null -> createActionBanner(
                EmptyStateClickAction.INVITE,
                R.string.leaderboard_no_members_data_text,
                R.string.leaderboard_cta_invite_members,
                null
            )
            hasMembers && myListItem == null -> createActionBanner(
                EmptyStateClickAction.TRACK_ACTIVITY,
                R.string.leaderboard_no_user_data_text_members,
                R.string.leaderboard_cta_track_a_run,
                userData.userAvatarUrl
            )
            else -> EmptyBanner(textResId = 0)
        }


    override fun emptyState(listSize: Int, myListItem: ListItem?): ViewState.Empty {
        return when {
            // Two or more rows hide the empty state. A single row still falls through, so a lone
            // user can be shown an invite.
            listSize >= 2 -> ViewState.NoEmptyState

            filters.searchFilter.isActive -> searchErrorList()

            // The only member is listed alone, which is the same condition that makes
            // defaultInviteShown return true.
            singleMember && listSize == 1 && myListItem != null -> createEmptyList(
                EmptyStateClickAction.INVITE,
                R.string.leaderboard_no_members_headline,
                R.string.leaderboard_no_members_text,
                R.string.leaderboard_cta_invite_members,
                0
            )


            // A single member with zero rows, or with one row that is not the user's.
            singleMember -> createEmptyList(
                EmptyStateClickAction.INVITE,
                R.string.leaderboard_no_participants_no_data_headline,
                R.string.leaderboard_no_members_no_data_text,
                R.string.leaderboard_cta_invite_members,
                0
            )
            // For example, memberCount 5, listSize 1 and the user's own row present land here with
            // TRACK_ACTIVITY, although buildBanner would offer INVITE for those inputs.
            hasMembers -> createEmptyList(
                EmptyStateClickAction.TRACK_ACTIVITY,
                R.string.leaderboard_no_data_headline,
                R.string.leaderboard_no_data_text_members,
                R.string.leaderboard_cta_track_a_run,
                0
            )
            else -> errorEmptyList()
        }
    }

    override fun defaultInviteShown(listSize: Int, myListItem: ListItem?): Boolean =
        singleMember && listSize == 1 && myListItem != null
}
