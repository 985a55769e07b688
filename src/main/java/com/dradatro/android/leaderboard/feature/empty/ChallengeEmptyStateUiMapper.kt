/*
 * Picks challenge-leaderboard banners and empty states from two flags: whether the user has joined
 * and whether the event is still running. Both flags are read once at construction by casting the
 * target filter to ChallengeFilter. The mapper therefore needs that filter type, which
 * EmptyStateProvider ensures, and later changes to the filter are not picked up.
 */
package com.dradatro.android.leaderboard.feature.empty

import com.dradatro.android.leaderboard.feature.EmptyBanner
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R

class ChallengeEmptyStateUiMapper(
    filterConfiguration: FilterConfiguration,
    userData: LeaderboardUserData
) :
    BaseEmptyStateUiMapper(filterConfiguration, userData) {
    /**
     * The cast throws ClassCastException if the target filter is not a ChallengeFilter.
     */
    private val joined =
        (filters.targetFilter as ChallengeFilter).userHasJoined
    /**
     * True while the event is not over.
     */
    private val active =
        !(filters.targetFilter as ChallengeFilter).isEventOver

    override fun buildBanner(listSize: Int, myListItem: ListItem?) =
        when {
            listSize == 0 -> EmptyBanner(textResId = 0)
            // For example, with joined=true, active=true, myListItem=null and listSize=5, this
            // gives a TRACK_ACTIVITY banner with the user's avatar.
            myListItem == null && joined && active -> createActionBanner(
                EmptyStateClickAction.TRACK_ACTIVITY,
                R.string.leaderboard_event_joined_headline,
                R.string.leaderboard_event_joined_cta_track_a_run,
                userData.userAvatarUrl
            )
            // Applies whether or not the user has a row, as long as the event is still running.
            !joined && active -> createActionBanner(
                EmptyStateClickAction.GO_BACK,
                R.string.leaderboard_event_no_joined_headline,
                R.string.leaderboard_event_no_joined_cta_lets_do_this,
                userData.userAvatarUrl
            )
            else -> EmptyBanner(textResId = 0)
        }


    /**
     * Order matters. Rows hide the empty state before the search check runs, and once the event is
     * over an empty list shows no empty state at all.
     */
    override fun emptyState(listSize: Int, myListItem: ListItem?): ViewState.Empty {
        return when {
            listSize >= 1 -> ViewState.NoEmptyState
            filters.searchFilter.isActive -> searchErrorList()
            !active -> ViewState.NoEmptyState
            // Zero rows on a running event the user has not joined lead to a GO_BACK empty state.
            !joined -> createEmptyList(
                EmptyStateClickAction.GO_BACK,
                R.string.leaderboard_events_no_data_headline_not_joined,
                R.string.leaderboard_events_no_data_text_not_joined,
                R.string.leaderboard_events_cta_let_do_this_not_joined,
                0
            )
            // Zero rows on a running, joined event lead to a TRACK_ACTIVITY empty state.
            joined -> createEmptyList(
                EmptyStateClickAction.TRACK_ACTIVITY,
                R.string.leaderboard_events_no_data_headline,
                R.string.leaderboard_events_no_data_text,
                R.string.leaderboard_events_cta_track_a_run,
                0
            )
            else -> super.emptyState(listSize, myListItem)
        }
    }
}
