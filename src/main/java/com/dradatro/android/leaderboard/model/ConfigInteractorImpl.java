/*
 * Supplies the leaderboard's tracking intent by passing the stored context to the config object.
 */
package com.dradatro.android.leaderboard.model;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.leaderboard.LeaderboardContract;
import com.dradatro.android.leaderboard.config.LeaderboardConfig;

public final class ConfigInteractorImpl implements LeaderboardContract.ConfigInteractor {
    public final LeaderboardConfig config;
    public final Context context;

    public ConfigInteractorImpl(LeaderboardConfig leaderboardConfig, Context context, long value) {
        this.config = leaderboardConfig;
        this.context = context;
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.ConfigInteractor
    public Intent getTrackingIntent() {
        // Each call asks the config again, so no intent is cached here.
        return this.config.getTrackingIntent(this.context);
    }
}
