/*
 * Serves target filters without their own empty-state rules. It never shows a banner and only
 * tells a search with no hits apart from the generic unknown-error state.
 */
package com.dradatro.android.leaderboard.feature.empty

import com.dradatro.android.leaderboard.feature.EmptyBanner
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.usecases.entities.ListItem

class NoEmptyStateUiMapper(
    filterConfiguration: FilterConfiguration,
    userData: LeaderboardUserData
) : BaseEmptyStateUiMapper(filterConfiguration, userData) {

    override fun buildBanner(listSize: Int, myListItem: ListItem?) =
        EmptyBanner(textResId = 0)

    /**
     * With zero rows and no active search, the result is always the unknown-error state.
     */
    override fun emptyState(listSize: Int, myListItem: ListItem?): ViewState.Empty {
        return when {
            listSize >= 1 -> ViewState.NoEmptyState
            filters.searchFilter.isActive -> searchErrorList()
            else -> errorEmptyList()
        }
    }
}
