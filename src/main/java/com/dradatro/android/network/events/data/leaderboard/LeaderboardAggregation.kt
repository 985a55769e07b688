/*
 * Holds mutable, nullable rankedBy and sort strings for a leaderboard aggregation.
 */
package com.dradatro.android.network.events.data.leaderboard

data class LeaderboardAggregation(
        var rankedBy: String?,
        var sort: String?
)
