/*
 * Supplies the fixed screen name, screen-view event name and ui_source value for one group
 * leaderboard, while event sending and the default screen parameters come from the base class.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

public final class AdidasRunnersLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public AdidasRunnersLeaderboardTrackingInteractor(Context context, String source) {
        // A null tracker with mask 4 makes the base constructor use the shared tracker from
        // TrackingProvider.
        super(context, source, null, 4);
    }

    @Override
    public String getScreenName() {
        return "groups_adidas_runners_leaderboard";
    }

    @Override
    public String getScreenUIN() {
        return "view.ar_group_leaderboard";
    }

    @Override
    public String getUISourceValue() {
        return "ar_group_leaderboard";
    }
}
