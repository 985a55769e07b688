/*
 * Supplies the screen name, screen-view event name and ui_source value for the following
 * leaderboard, while sending and the default screen parameters come from the base class.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

public final class FollowingLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public FollowingLeaderboardTrackingInteractor(Context context, String source) {
        // A null tracker with mask 4 means the shared TrackingProvider tracker is used.
        super(context, source, null, 4);
    }

    @Override
    public String getScreenName() {
        return "leaderboard_running";
    }

    @Override
    public String getScreenUIN() {
        return "view.following_leaderboard";
    }

    @Override
    public String getUISourceValue() {
        return "following_leaderboard";
    }
}
