/*
 * Handles empty states for leaderboards that show only the search error and no other fallback.
 */
package com.dradatro.android.leaderboard.presenter.emptystates;

import com.dradatro.android.leaderboard.LeaderboardContract;
import com.dradatro.android.leaderboard.R;
import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

import java.util.List;

public final class NoEmptyStateHandler extends BaseEmptyStateHandler {
    public NoEmptyStateHandler(LeaderboardContract.View view, LeaderboardContract.UserInteractor userInteractor, LeaderboardTrackingInteractor leaderboardTrackingInteractor, FilterConfiguration filterConfiguration) {
        super(view, userInteractor, leaderboardTrackingInteractor, filterConfiguration);
    }

    @Override // com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler
    public void updateEmptyState(List<? extends RankItem> list, RankItem rankItem) {
        // Only a failed search changes the view; an empty list, or a list without the user, leaves
        // it as it was.
        if (isSearchEmpty(list)) {
            showFullscreenState(EmptyStateClickAction.NONE, R.string.leaderboard_search_error, R.string.leaderboard_search_error_details, 0, R.drawable.ic_groups);
        }
    }
}
