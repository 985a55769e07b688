/*
 * Chooses what the friends leaderboard shows when it has no useful ranking: a full empty state, a
 * banner, or nothing. handleEmptyState tests the rank list, the current user's own rank item and
 * the friend count in a fixed order, and acts only on the first case that matches. The base class
 * supplies the checks and the show methods.
 */
package com.dradatro.android.leaderboard.presenter.emptystates;

import com.dradatro.android.leaderboard.LeaderboardContract;
import com.dradatro.android.leaderboard.R$drawable;
import com.dradatro.android.leaderboard.R$string;
import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

import java.util.List;

public final class FriendsEmptyStateHandler extends BaseEmptyStateHandler {
    public FriendsEmptyStateHandler(LeaderboardContract.View view, LeaderboardContract.UserInteractor userInteractor, LeaderboardTrackingInteractor leaderboardTrackingInteractor, FilterConfiguration filterConfiguration) {
        super(view, userInteractor, leaderboardTrackingInteractor, filterConfiguration);
    }

    @Override
    public void handleEmptyState(List<? extends RankItem> list, RankItem rankItem, int friendsCount) {
        List<? extends RankItem> rankItems = list;
        // Any count above zero means the user has friends; zero or a negative count does not. The
        // XOR below flips that flag into its opposite.
        int hasFriends = friendsCount > 0 ? 1 : 0;
        int hasNoFriends = hasFriends ^ 1;
        BaseEmptyStateHandler.EmptyStateClickAction emptyStateClickAction = BaseEmptyStateHandler.EmptyStateClickAction.TRACK;
        BaseEmptyStateHandler.EmptyStateClickAction emptyStateClickAction2 = BaseEmptyStateHandler.EmptyStateClickAction.INVITE;
        // Errors are checked first, so an error list never reaches the friend branches. With no
        // friends, the only-user test comes before the empty-list test, so whichever of those
        // matches first decides the screen.
        if (isErrorState(rankItems)) {
            showEmptyState(BaseEmptyStateHandler.EmptyStateClickAction.NONE, R$string.leaderboard_search_error, R$string.leaderboard_search_error_details, 0, R$drawable.ic_groups);
        } else if (hasNoFriends != 0 && containsOnlyUser(rankItems, rankItem)) {
            showEmptyState(emptyStateClickAction2, R$string.leaderboard_no_friends_headline, R$string.leaderboard_no_friends_text, R$string.leaderboard_cta_invite_friends, R$drawable.ic_friends);
        } else if (hasNoFriends != 0 && list.isEmpty()) {
            showEmptyState(emptyStateClickAction2, R$string.leaderboard_no_participants_no_data_headline, R$string.leaderboard_no_friends_no_data_text, R$string.leaderboard_cta_invite_friends, R$drawable.ic_friends);
        } else if (hasFriends != 0 && list.isEmpty()) {
            // Example: friendsCount 3 with an empty list lands here and offers to track a run
            // rather than to invite friends.
            showEmptyState(emptyStateClickAction, R$string.leaderboard_no_data_headline, R$string.leaderboard_no_data_text_friends, R$string.leaderboard_cta_track_a_run, R$drawable.ic_leaderboard);
        } else if (hasFriends != 0 && containsOnlyUser(rankItems, rankItem)) {
            BaseEmptyStateHandler.showBanner(this, emptyStateClickAction2, R$string.leaderboard_no_friends_data_text, R$string.leaderboard_cta_invite_friends, null, 8, null);
        } else if (hasFriends != 0 && !list.isEmpty() && isUserWithoutData(rankItem)) {
            int textResId = R$string.leaderboard_no_user_data_text_friends;
            int ctaResId = R$string.leaderboard_cta_track_a_run;
            String userAvatarUrl = userInteractor.userAvatarUrl();
            // When canShowBanner is false, no banner appears and clickAction is left unchanged,
            // because it is only set inside this check.
            if (canShowBanner()) {
                this.clickAction = emptyStateClickAction;
                this.view.showEmptyStateBanner(textResId, ctaResId, userAvatarUrl);
            }
        }
    }
}
