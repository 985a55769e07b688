/*
 * Supplies the friends leaderboard's fixed tracking names (section, screen name and UI source) to
 * the base tracking interactor. The base interactor receives the context and string unchanged,
 * plus a fixed null and 4.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

public final class FriendsLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public FriendsLeaderboardTrackingInteractor(Context context, String str) {
        super(context, str, null, 4);
    }

    @Override
    public String getLeaderboardSection() {
        return "leaderboard_running";
    }

    @Override
    public String getScreenUIN() {
        return "view.friends_leaderboard";
    }

    @Override
    public String getUISourceValue() {
        return "friends_leaderboard";
    }
}
