/*
 * Maps a following leaderboard's rows to banners and empty states that send the user either to
 * connection discovery or to tracking an activity. It keeps no state of its own beyond what the
 * base class holds.
 */
package com.dradatro.android.leaderboard.feature.empty

import com.dradatro.android.leaderboard.feature.EmptyBanner
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R

class FollowingEmptyStateUiMapper(
    filterConfiguration: FilterConfiguration,
    userData: LeaderboardUserData
) :
    BaseEmptyStateUiMapper(filterConfiguration, userData) {
    /**
     * When the user's row is present among two or more rows, the else branch applies and no banner
     * is shown.
     */
    override fun buildBanner(listSize: Int, myListItem: ListItem?) =
        when {
            listSize == 0 -> EmptyBanner(textResId = 0)
            // The only row is the user's own, so the banner offers CONNECTION_DISCOVERY with no
            // image.
            listSize == 1 && myListItem != null -> createActionBanner(
                EmptyStateClickAction.CONNECTION_DISCOVERY,
                R.string.leaderboard_no_following_data_text,
                R.string.leaderboard_cta_go_to_connections,
                null
            )
            // Reached with one or more rows, none of them the user's. For example, 3 rows and
            // myListItem=null give a TRACK_ACTIVITY banner with the avatar.
            myListItem == null -> createActionBanner(
                EmptyStateClickAction.TRACK_ACTIVITY,
                R.string.leaderboard_no_user_data_text_following,
                R.string.leaderboard_cta_track_a_run,
                userData.userAvatarUrl
            )
            else -> EmptyBanner(textResId = 0)
        }

    /**
     * Zero rows with no active search always ask for connection discovery. The generic error
     * appears only if createEmptyList finds the filters invalid.
     */
    override fun emptyState(listSize: Int, myListItem: ListItem?): ViewState.Empty =
        if (listSize >= 1) {
            ViewState.NoEmptyState
        } else if (filters.searchFilter.isActive) {
            searchErrorList()
        } else {
            createEmptyList(
                EmptyStateClickAction.CONNECTION_DISCOVERY,
                R.string.leaderboard_no_following_headline,
                R.string.leaderboard_no_following_text,
                R.string.leaderboard_cta_go_to_connections,
                0
            )
        }
}
