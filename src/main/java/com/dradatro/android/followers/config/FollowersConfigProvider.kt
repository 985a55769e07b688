package com.dradatro.android.followers.config

/**
 * Implemented by the Application, which hands the followers feature its configuration.
 */
interface FollowersConfigProvider {
    val followersConfig: FollowersConfig
}
