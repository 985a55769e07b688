package com.dradatro.android.followers.config

import android.content.Context

/**
 * Hands the followers feature the configuration of the Application, which implements
 * [FollowersConfigProvider].
 */
object FollowersConfigHelper {

    @JvmStatic
    fun getConfig(context: Context): FollowersConfig =
        (context.applicationContext as FollowersConfigProvider).followersConfig
}
