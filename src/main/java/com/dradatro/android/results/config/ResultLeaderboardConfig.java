/*
 * Leaderboard settings for the training app, held as a singleton. The enabled state comes from
 * training remote config, and the main intent opens the workouts tab. Profiles go to
 * RtUserProfile, and group details are not supported.
 */
package com.dradatro.android.results.config;

import android.content.Context;
import android.content.Intent;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.leaderboard.config.LeaderboardConfig;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig;
import com.dradatro.android.userprofile.RtUserProfile;

import io.reactivex.Observable;

public final class ResultLeaderboardConfig extends LeaderboardConfig {
    public static final ResultLeaderboardConfig INSTANCE = new ResultLeaderboardConfig();
    /**
     * The flag is read once, when the class initializes, and wrapped in Observable.just.
     * observeEnabled therefore emits that single value to each subscriber, and later remote config
     * changes are not reflected.
     */
    public static final Observable<Boolean> showLeaderboard = Observable.just(Boolean.valueOf(TrainingRemoteConfig.Companion.getInstance().showLeaderboard.getValue()));

    @Override
    public Observable<Boolean> observeEnabled() {
        return showLeaderboard;
    }

    @Override
    public Intent getMainIntent(Context context) {
        MainActivity.Companion companion = MainActivity.Companion;
        ResultsNavigationItem resultsNavigationItem = ResultsNavigationItem.WORKOUTS;
        int i = 3 << 4;
        return MainActivity.createIntent(context, resultsNavigationItem, false);
    }

    @Override
    public void openGroupDetails(Context context, String groupId, String name) {
        // No screen is opened; the tag and message only record that groups are not part of this
        // app.
        MediaRouterThemeHelper.f3("ResultLeaderboardConfig.openGroupDetails", "Groups feature is not integrated in training app");
    }

    @Override
    public void openUserProfile(Context context, String userId, String name) {
        RtUserProfile.openUserProfile(context, userId, name);
    }
}
