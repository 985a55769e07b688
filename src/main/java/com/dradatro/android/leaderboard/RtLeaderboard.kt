/*
 * Gives host code two entry points into the leaderboard: a suspending lookup of the user's rank
 * and a launcher for the leaderboard screen. Both take a FilterConfiguration. The lookup turns it
 * into a filter and pagination params for the rank use case, and the launcher hands it to the
 * activity as an intent extra.
 */
package com.dradatro.android.leaderboard

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.leaderboard.config.LeaderboardConfigHelper
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.targetfilter.UserFilter
import com.dradatro.android.leaderboard.usecases.FetchUserRankUseCase
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardPaginationParams

/**
 * Public API of the leaderboard.
 */
object RtLeaderboard {
  /**
   * Fetches the user's rank from the leaderboard.
   *
   * @param application Dradatro application object
   * @param filterConfiguration Filters to apply on leaderboard.
   *
   * @return the user's rank as a string.
   */
  suspend fun getMyRank(
      application: RtApplication,
      accessToken: String,
      filterConfiguration: FilterConfiguration
  ): String {
    val useCase = FetchUserRankUseCase()
    val filter = filterConfiguration.buildLeaderboardFilter()
    // When no user data is available, userId and userCountryIso go into the pagination params as
    // null.
    val userDataInfo = LeaderboardConfigHelper.getConfig(application).userDataProvider.getUserData()
    // Only a UserFilter target marks the request as a user leaderboard; any other target filter
    // passes false.
    val isUserGroup = filterConfiguration.targetFilter is UserFilter
    val paginationParams = LeaderboardPaginationParams(isUserLeaderboard = isUserGroup, userId = userDataInfo?.userId, userCountryIso = userDataInfo?.userCountryIso)
    // Set after construction so the use case fetches a single entry, whose rank is then returned
    // as text.
    paginationParams.pageSize = 1
    return useCase.execute(
        accessToken,
        filter,
        paginationParams,
        filterConfiguration.sortBy
    ).rank.toString()
  }

  /**
   * Public API to start the leaderboard activity.
   */
  fun startLeaderboard(activity: AppCompatActivity, filterConfig: FilterConfiguration) {
    val intent = Intent(activity, LeaderboardActivity::class.java).apply {
      // LeaderboardActivity has to read these extras under the same two keys, and putExtra only
      // accepts the whole configuration if FilterConfiguration is Parcelable or Serializable.
      putExtra("activityTitle", filterConfig.targetFilter.getTitleResId())
      putExtra("filterConfig", filterConfig)
    }
    ContextCompat.startActivity(activity, intent, null)
  }

}
