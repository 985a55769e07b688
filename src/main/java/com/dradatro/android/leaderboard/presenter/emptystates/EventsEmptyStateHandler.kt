/*
 * Chooses the event leaderboard's empty state from the result list and whether the user has
 * joined, read once at construction. Cases are checked in order, first match wins. An empty search
 * shows the search message, a non-joined user sees a fullscreen state for an empty list or a
 * banner when absent from a non-empty list, and every other case leaves the leaderboard alone.
 */
package com.dradatro.android.leaderboard.presenter.emptystates

import com.dradatro.android.leaderboard.LeaderboardContract
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.targetfilter.EventFilter
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler.EmptyStateClickAction.NONE
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler.EmptyStateClickAction.TRACK
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem

internal class EventsEmptyStateHandler(
    view: LeaderboardContract.View,
    userInteractor: LeaderboardContract.UserInteractor,
    trackingInteractor: LeaderboardTrackingInteractor,
    filterConfiguration: FilterConfiguration
) :
    BaseEmptyStateHandler(view, userInteractor, trackingInteractor, filterConfiguration) {
    /**
     * The cast throws unless the target filter is an `EventFilter`. The value is fixed when the
     * handler is built.
     */
    val notJoined: Boolean = !(filterConfiguration.targetFilter as EventFilter).hasJoined

    override fun updateEmptyState(items: List<RankItem>, relevantItem: RankItem?) {
        // Both the fullscreen state and the banner use `TRACK`.
        val clickAction = TRACK

        // The search check must come first so an empty search result is not treated as an empty
        // event. A joined user never gets an empty state here, even when the list is empty,
        // because both later cases require `notJoined`.
        when {
            isSearchEmpty(items) -> showFullscreenState(NONE, R.string.leaderboard_search_error, R.string.leaderboard_search_error_details, 0, R.drawable.ic_groups)
            // empty state fullscreen with "start race" button
            items.isEmpty() && notJoined -> showFullscreenState(clickAction, 0, R.string.leaderboard_race_joined_headline, R.string.leaderboard_race_joined_cta_start_race, R.drawable.ic_groups)
            // empty state with "start race" cta
            isNullItem(relevantItem) && notJoined && items.isNotEmpty() -> showBanner(clickAction, R.string.leaderboard_race_joined_headline, R.string.leaderboard_race_joined_cta_start_race, userInteractor.userAvatarUrl())
            // leaderboard
            else -> {
            }
        }
    }
}
