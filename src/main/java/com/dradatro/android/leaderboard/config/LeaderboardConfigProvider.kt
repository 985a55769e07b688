package com.dradatro.android.leaderboard.config

/**
 * Implemented by the Application, which hands the leaderboard feature its configuration.
 */
interface LeaderboardConfigProvider {
    val leaderboardConfig: LeaderboardConfig
}
