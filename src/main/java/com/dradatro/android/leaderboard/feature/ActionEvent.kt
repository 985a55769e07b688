/*
 * Lists one-off screen actions as a sealed hierarchy; the two data classes carry the reference id
 * and UI source that the matching LeaderboardConfig open methods take.
 */
package com.dradatro.android.leaderboard.feature

sealed class ActionEvent {

  object CloseScreen : ActionEvent()

  object OpenFollowing : ActionEvent()

  object OpenInvite : ActionEvent()

  object TrackActivity : ActionEvent()

  object OpenFilters : ActionEvent()

  data class OpenUserProfile(
      val referenceId: String,
      val uiSource: String
  ) : ActionEvent()

  data class OpenGroupsDetails(
      val referenceId: String,
      val uiSource: String
  ) : ActionEvent()
}
