/*
 * Declares how to check or fetch whether the followers feature is on, and how to store or clear
 * per-user data.
 */
package com.dradatro.android.followers.config

import android.content.Context

interface FollowersConfig {
    val currentUserGuid: String?
    fun isFollowersFeatureEnabled(): Boolean
    suspend fun fetchFollowersFeatureEnabled(): Boolean
    fun storeUserData(context: Context, users: String, userGuid: String)
    fun clearUserData(context: Context, userGuid: String)
}
