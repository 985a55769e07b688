/*
 * Reports the kill-switch flag as an Observable taken from the application's leaderboard config.
 */
package com.dradatro.android.leaderboard.model.util

import android.app.Application
import android.content.Context
import com.dradatro.android.leaderboard.config.LeaderboardConfigProvider
import io.reactivex.Observable

class FeatureFlagsInteractor(context: Context) : FeatureFlags {
    /**
     * Keeps only the application context, so the interactor does not hold on to a shorter-lived
     * context.
     */
    val context: Context = context.applicationContext

    override fun isKillSwitchOn(): Observable<Boolean> {
        // Throws if the application does not implement LeaderboardConfigProvider, so the host app
        // must implement it before this is called.
        return when (val app = context.applicationContext as Application) {
            is LeaderboardConfigProvider -> app.leaderboardConfig.isKillSwitchOn()
            else -> throw RuntimeException("Application does not implement LeaderboardConfig interface")
        }
    }
}
