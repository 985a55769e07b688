/*
 * Chooses race-leaderboard banners and empty states. notJoined is read once at construction as the
 * negation of the race filter's isEventOver, so the mapper needs a RaceFilter target and offers to
 * start a race only while that flag is true.
 */
package com.dradatro.android.leaderboard.feature.empty

import com.dradatro.android.leaderboard.feature.EmptyBanner
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.filter.targetfilter.RaceFilter
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R

class RaceEmptyStateUiMapper(
    filterConfiguration: FilterConfiguration,
    userData: LeaderboardUserData
) : BaseEmptyStateUiMapper(filterConfiguration, userData) {

    /**
     * The cast throws ClassCastException if the target filter is not a RaceFilter.
     */
    private val notJoined =
        !(filters.targetFilter as RaceFilter).isEventOver

    override fun buildBanner(listSize: Int, myListItem: ListItem?) =
        when {
            listSize == 0 -> EmptyBanner(textResId = 0)
            // For example, listSize 8, myListItem=null and notJoined=true give a TRACK_ACTIVITY
            // banner with the avatar.
            myListItem == null && notJoined -> createActionBanner(
                EmptyStateClickAction.TRACK_ACTIVITY,
                R.string.leaderboard_race_joined_headline,
                R.string.leaderboard_race_joined_cta_start_race,
                userData.userAvatarUrl
            )
            else -> EmptyBanner(textResId = 0)
        }


    /**
     * Zero rows, no active search and notJoined false fall through to the unknown-error state.
     */
    override fun emptyState(listSize: Int, myListItem: ListItem?): ViewState.Empty {
        return when {
            listSize >= 1 -> ViewState.NoEmptyState

            filters.searchFilter.isActive -> searchErrorList()

            // Reuses the banner's headline and call-to-action resources as the body text and
            // button.
            notJoined -> createEmptyList(
                EmptyStateClickAction.TRACK_ACTIVITY,
                0,
                R.string.leaderboard_race_joined_headline,
                R.string.leaderboard_race_joined_cta_start_race,
                0
            )
            else -> errorEmptyList()
        }
    }
}
