/*
 * Chooses the empty state for the following leaderboard from the ranked list and the user's own
 * rank item. Checks run in order and only the first match acts: a failed search, no entries, only
 * the user's entry, then the user missing from a non-empty list.
 */
package com.dradatro.android.leaderboard.presenter.emptystates;

import com.dradatro.android.leaderboard.LeaderboardContract;
import com.dradatro.android.leaderboard.R;
import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

import java.util.List;

public final class FollowingEmptyStateHandler extends BaseEmptyStateHandler {
    public FollowingEmptyStateHandler(LeaderboardContract.View view, LeaderboardContract.UserInteractor userInteractor, LeaderboardTrackingInteractor leaderboardTrackingInteractor, FilterConfiguration filterConfiguration) {
        super(view, userInteractor, leaderboardTrackingInteractor, filterConfiguration);
    }

    @Override // com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler
    public void updateEmptyState(List<? extends RankItem> list, RankItem rankItem) {
        // Connection discovery is the click action for both the empty list and the user-only
        // banner.
        EmptyStateClickAction action = EmptyStateClickAction.CONNECTION_DISCOVERY;
        if (isSearchEmpty(list)) {
            // The search error has no call to action, so its button text is 0 and its action is
            // NONE.
            showFullscreenState(EmptyStateClickAction.NONE, R.string.leaderboard_search_error, R.string.leaderboard_search_error_details, 0, R.drawable.ic_groups);
        } else if (list.isEmpty()) {
            showFullscreenState(action, R.string.leaderboard_no_following_headline, R.string.leaderboard_no_following_text, R.string.leaderboard_cta_go_to_connections, R.drawable.ic_friends);
        } else if (isOnlyItem(list, rankItem)) {
            showBanner$default(this, action, R.string.leaderboard_no_following_data_text, R.string.leaderboard_cta_go_to_connections, null, 8, null);
        } else if (!list.isEmpty() && isNullItem(rankItem)) {
            action = EmptyStateClickAction.TRACK;
            int textRes = R.string.leaderboard_no_user_data_text_following;
            int ctaRes = R.string.leaderboard_cta_track_a_run;
            String userAvatarUrl = this.userInteractor.userAvatarUrl();
            // Unlike the other branches, the click action is stored and the banner shown with the
            // user's avatar only when the base class allows an empty state.
            if (isEmptyStateAllowed()) {
                this.clickAction = action;
                this.view.showEmptyStateBanner(textRes, ctaRes, userAvatarUrl);
            }
        }
    }
}
