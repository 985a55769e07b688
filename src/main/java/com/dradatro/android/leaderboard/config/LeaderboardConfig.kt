/*
 * Describes what the host app supplies to the leaderboard: user data, a search switch, an intent
 * factory, and handlers that open profile or group screens from the leaderboard activity.
 */
package com.dradatro.android.leaderboard.config

import android.content.Intent
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity
import com.dradatro.android.leaderboard.model.UserDataProvider

interface LeaderboardConfig {
  val userDataProvider: UserDataProvider
  val isSearchEnabled: Boolean

  fun createIntent(activity: LeaderboardActivity): Intent

  fun openUserProfile(activity: LeaderboardActivity, referenceId: String, uiSource: String)

  fun openGroupsDetails(activity: LeaderboardActivity, referenceId: String, uiSource: String)
}
