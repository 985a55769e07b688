/*
 * Chooses the empty state for a group leaderboard from the ranked list, the user's rank item and
 * the group's member count. Each branch needs its member condition, so a case with no matching
 * branch leaves the view unchanged. Examples are a single member whose entry is missing from a
 * non-empty list, or several members with the user ranked among others.
 */
package com.dradatro.android.leaderboard.presenter.emptystates;

import com.dradatro.android.leaderboard.LeaderboardContract;
import com.dradatro.android.leaderboard.R;
import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

import java.util.List;

public final class GroupsEmptyStateHandler extends BaseEmptyStateHandler {
    public final boolean multiMember;
    public final boolean singleMember;

    public GroupsEmptyStateHandler(LeaderboardContract.View view, LeaderboardContract.UserInteractor userInteractor, LeaderboardTrackingInteractor leaderboardTrackingInteractor, FilterConfiguration filterConfiguration, int memberCount) {
        super(view, userInteractor, leaderboardTrackingInteractor, filterConfiguration);
        // Example: memberCount 1, 0 or negative gives singleMember; 2 or more gives multiMember,
        // so exactly one flag is true.
        boolean multiple = memberCount > 1;
        this.multiMember = multiple;
        this.singleMember = !multiple;
    }

    @Override // com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler
    public void updateEmptyState(List<? extends RankItem> list, RankItem rankItem) {
        EmptyStateClickAction trackAction = EmptyStateClickAction.TRACK;
        EmptyStateClickAction inviteAction = EmptyStateClickAction.INVITE;
        // A failed search takes precedence over every member-based case.
        if (isSearchEmpty(list)) {
            showFullscreenState(EmptyStateClickAction.NONE, R.string.leaderboard_search_error, R.string.leaderboard_search_error_details, 0, R.drawable.ic_groups);
        } else if (this.singleMember && isOnlyItem(list, rankItem)) {
            showFullscreenState(inviteAction, R.string.leaderboard_no_members_headline, R.string.leaderboard_no_members_text, R.string.leaderboard_cta_invite_members, R.drawable.ic_groups);
        } else if (this.singleMember && list.isEmpty()) {
            showFullscreenState(inviteAction, R.string.leaderboard_no_participants_no_data_headline, R.string.leaderboard_no_members_no_data_text, R.string.leaderboard_cta_invite_members, R.drawable.ic_groups);
        } else if (this.multiMember && list.isEmpty()) {
            showFullscreenState(trackAction, R.string.leaderboard_no_data_headline, R.string.leaderboard_no_data_text_members, R.string.leaderboard_cta_track_a_run, R.drawable.ic_leaderboard);
        } else if (this.multiMember && isOnlyItem(list, rankItem)) {
            showBanner$default(this, inviteAction, R.string.leaderboard_no_members_data_text, R.string.leaderboard_cta_invite_members, null, 8, null);
        } else if (this.multiMember && !list.isEmpty() && isNullItem(rankItem)) {
            int textRes = R.string.leaderboard_no_user_data_text_members;
            int ctaRes = R.string.leaderboard_cta_track_a_run;
            String userAvatarUrl = this.userInteractor.userAvatarUrl();
            // The click action is stored only when the banner is actually shown, so a refused
            // empty state keeps the earlier action.
            if (isEmptyStateAllowed()) {
                this.clickAction = trackAction;
                this.view.showEmptyStateBanner(textRes, ctaRes, userAvatarUrl);
            }
        }
    }
}
