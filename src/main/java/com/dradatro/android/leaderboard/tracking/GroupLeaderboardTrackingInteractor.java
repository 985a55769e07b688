/*
 * Supplies the screen name, screen-view event name and ui_source value for a group leaderboard,
 * and relies on the base class for sending and screen parameters.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

public final class GroupLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public GroupLeaderboardTrackingInteractor(Context context, String source) {
        // Mask 4 makes the base class replace the null tracker with the shared one.
        super(context, source, null, 4);
    }

    @Override
    public String getScreenName() {
        return "groups_leaderboard_running";
    }

    @Override
    public String getScreenUIN() {
        return "view.group_leaderboard";
    }

    @Override
    public String getUISourceValue() {
        return "group_leaderboard";
    }
}
