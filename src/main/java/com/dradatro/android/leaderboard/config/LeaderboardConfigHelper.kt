package com.dradatro.android.leaderboard.config

import android.content.Context

/**
 * Hands the leaderboard feature the configuration of the Application, which implements
 * [LeaderboardConfigProvider].
 */
object LeaderboardConfigHelper {

    @JvmStatic
    fun getConfig(context: Context): LeaderboardConfig =
        (context.applicationContext as LeaderboardConfigProvider).leaderboardConfig

    @JvmStatic
    fun get(context: Context): LeaderboardConfig = getConfig(context)
}
