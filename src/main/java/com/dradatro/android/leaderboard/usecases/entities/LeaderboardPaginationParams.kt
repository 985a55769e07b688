/*
 * Holds paging options; pageSize is mutable and defaults to 50 items.
 */
package com.dradatro.android.leaderboard.usecases.entities

data class LeaderboardPaginationParams(
    var pageSize: Int = 50,
    val isUserLeaderboard: Boolean = true,
    val userId: String? = null,
    val userCountryIso: String? = null
)
