/*
 * Chooses the challenge leaderboard's empty state from the result list and two challenge flags
 * read once when the handler is built. `updateEmptyState` checks its cases in order and the first
 * match wins. An empty search comes first, then an empty list split by whether the user joined,
 * then banners over a non-empty list while the challenge is still open. Otherwise nothing is shown
 * and the plain leaderboard stays visible.
 */
package com.dradatro.android.leaderboard.presenter.emptystates

import com.dradatro.android.leaderboard.LeaderboardContract
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler.EmptyStateClickAction.GO_BACK
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler.EmptyStateClickAction.NONE
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler.EmptyStateClickAction.TRACK
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem

internal class ChallengeEmptyStateHandler(
    view: LeaderboardContract.View,
    userInteractor: LeaderboardContract.UserInteractor,
    trackingInteractor: LeaderboardTrackingInteractor,
    filterConfiguration: FilterConfiguration
) :
    BaseEmptyStateHandler(view, userInteractor, trackingInteractor, filterConfiguration) {
    /**
     * The cast throws `ClassCastException` unless the target filter is a `ChallengeFilter`, so
     * this handler fits only challenge configurations. Both flags are fixed at construction and
     * ignore later filter changes.
     */
    val joined: Boolean = (filterConfiguration.targetFilter as ChallengeFilter).hasJoined
    /**
     * Gates only the banners. The fullscreen cases for an empty list appear whether or not the
     * challenge is finished.
     */
    val showJoinPrompt: Boolean = !(filterConfiguration.targetFilter as ChallengeFilter).isFinished

    override fun updateEmptyState(items: List<RankItem>, relevantItem: RankItem?) {
        val clickAction = TRACK
        // `GO_BACK` serves both not-joined cases, fullscreen and banner, while joined users get
        // `TRACK`.
        val clickNotJoinedAction = GO_BACK

        // Order matters: the search check precedes the empty-list checks, so an enabled search for
        // "run" with no hits shows the search message with `NONE`, not the no-data screen. A
        // joined user absent from a non-empty list (`relevantItem` null) of an open challenge gets
        // the track banner. A non-joined user gets the other banner regardless of `relevantItem`.
        // A finished challenge with items falls through to no empty state.
        when {
            isSearchEmpty(items) -> showFullscreenState(NONE, R.string.leaderboard_search_error, R.string.leaderboard_search_error_details, 0, R.drawable.ic_groups)
            // empty state fullscreen with "track run" button
            items.isEmpty() && joined -> showFullscreenState(clickAction, R.string.leaderboard_events_no_data_headline, R.string.leaderboard_events_no_data_text, R.string.leaderboard_events_cta_track_a_run, R.drawable.ic_groups)
            // empty state fullscreen with "back" button
            items.isEmpty() && !joined -> showFullscreenState(clickNotJoinedAction, R.string.leaderboard_events_no_data_headline_not_joined, R.string.leaderboard_events_no_data_text_not_joined, R.string.leaderboard_events_cta_let_do_this_not_joined, R.drawable.ic_groups)
            // empty state with "track run" cta
            isNullItem(relevantItem) && joined && items.isNotEmpty() && showJoinPrompt -> showBanner(clickAction, R.string.leaderboard_event_joined_headline, R.string.leaderboard_event_joined_cta_track_a_run, userInteractor.userAvatarUrl())
            // empty state with "let's do this" cta
            !joined && items.isNotEmpty() && showJoinPrompt -> showBanner(clickNotJoinedAction, R.string.leaderboard_event_no_joined_headline, R.string.leaderboard_event_no_joined_cta_lets_do_this, userInteractor.userAvatarUrl())
            // leaderboard
            else -> {
            }
        }
    }
}
