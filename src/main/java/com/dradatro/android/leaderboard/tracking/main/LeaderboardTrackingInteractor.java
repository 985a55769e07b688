/*
 * Declares the tracking calls a leaderboard screen makes, plus the name and parameter getters that
 * let each leaderboard type shape those events without changing how they are sent.
 */
package com.dradatro.android.leaderboard.tracking.main;

import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

import java.util.HashMap;

public interface LeaderboardTrackingInteractor {
    /**
     * An empty result means item clicks are not tracked.
     */
    String getClickUIN();

    HashMap<String, String> getClickUINParams(RankItem rankItem);

    String getScreenUIN();

    /**
     * isInList tells whether the current user, or their country, appears in the loaded list.
     */
    HashMap<String, String> getScreenUINParams(boolean isInList);

    String getUISourceValue();

    void trackClickItem(RankItem rankItem);

    void trackClickTrackActivity();

    void trackEmptyState();

    void trackFilterSelection(FilterConfiguration filterConfiguration);

    void trackInviteParticipantsClicked();

    void trackJoinChallengeClicked();

    void trackLeaderboardLoaded(boolean isUserInList);

    void trackLeaderboardScreenView();

    void trackOpenConnectionsManagementClicked();

    void trackOpenSearch();

    void trackOptInLeaderboardClicked();
}
