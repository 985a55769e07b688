/*
 * Failures a leaderboard use case can report; only OtherError carries data, wrapping any other
 * exception.
 */
package com.dradatro.android.leaderboard.usecases.exceptions

sealed class LeaderboardError : Exception() {
    object NoConnectionException : LeaderboardError()
    object UserNotFoundInLeaderboard : LeaderboardError()
    object UserCouldNotJoinLeaderboardError : LeaderboardError()
    data class OtherError(val error: Exception) : LeaderboardError()
}
